/*
 * onInterceptTouchEvent takes the drag from the child once the finger has gone down past the touch
 * slop while the child is at its top. onTouchEvent then moves the child's translationY, which
 * offset reads back, so that translation is the pull's only state. Only the first child is checked
 * or moved.
 */
package com.melvitix.tools.widget.nestedscrolling

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * Holds one scrolling child that can be pulled down past its top. The pull is reported to the
 * out-of-bounds callback; released past the refresh distance with refresh enabled, it calls the
 * refresh callback. Either way the child springs back by itself.
 */
class SpringLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private var refreshEnabled = false
    private var onRefresh: (() -> Unit)? = null
    private var onOutOfBounds: ((Float) -> Unit)? = null

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * 64 dp in px, so 192 at density 3.
     */
    private val refreshDistance = 64 * resources.displayMetrics.density
    private var downY = 0f
    private var lastY = 0f
    private var animator: ValueAnimator? = null

    fun setRefreshEnabled(enabled: Boolean) = apply { refreshEnabled = enabled }

    fun setOnRefresh(block: () -> Unit) = apply { onRefresh = block }

    fun setOnOutOfBounds(block: (Float) -> Unit) = apply { onOutOfBounds = block }

    private val offset: Float
        get() = getChildAt(0)?.translationY ?: 0f

    private fun moveTo(value: Float) {
        getChildAt(0)?.translationY = value
        onOutOfBounds?.invoke(value)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downY = ev.y
                lastY = ev.y
            }

            MotionEvent.ACTION_MOVE -> {
                val child = getChildAt(0) ?: return false
                val dy = ev.y - downY
                // dy counts from the down point, so a slow drag still passes the slop;
                // canScrollVertically(-1) false means the child can't scroll further up.
                if (dy > touchSlop && abs(dy) > 0 && !child.canScrollVertically(-1)) {
                    // Stopping a running spring-back and resetting lastY lets the pull continue
                    // from the child's position without a jump by dy.
                    animator?.cancel()
                    lastY = ev.y
                    return true
                }
            }
        }
        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> return true
            // Upward moves can't push the child above its place: at offset 10, a finger 40 px up
            // gives 10 - 20 = -10, kept at 0.
            MotionEvent.ACTION_MOVE -> {
                // Resistance: the child moves half as far as the finger.
                moveTo((offset + (event.y - lastY) / 2).coerceAtLeast(0f))
                lastY = event.y
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // offset is still the released position because springBack starts only afterwards;
                // at density 3, a release at 200 px with refresh enabled calls onRefresh.
                if (refreshEnabled && offset >= refreshDistance) onRefresh?.invoke()
                springBack()
            }
        }
        return true
    }

    private fun springBack() {
        animator = ValueAnimator.ofFloat(offset, 0f).apply {
            duration = 300
            addUpdateListener { moveTo(it.animatedValue as Float) }
            start()
        }
    }
}
