/*
 * Keeps the colours and stops, and rebuilds the paint's LinearGradient whenever they are set or
 * the view's size changes, since the gradient spans exactly the current width.
 */
package com.lanbevio.comic.mvvm.view.widget

import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Text painted with a left-to-right gradient of several colours.
 */
class MultiGradientTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    private var colors: IntArray? = null
    private var positions: FloatArray? = null

    fun setGradients(colors: IntArray, positions: FloatArray) {
        this.colors = colors
        this.positions = positions
        applyGradient()
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        applyGradient()
    }

    private fun applyGradient() {
        // No gradient is applied until setGradients has run.
        val colors = colors ?: return
        // Width is at least 1, so a view not yet laid out still gets a valid shader; null
        // positions spread the colours evenly.
        paint.shader = LinearGradient(0f, 0f, width.coerceAtLeast(1).toFloat(), 0f, colors, positions, Shader.TileMode.CLAMP)
    }
}
