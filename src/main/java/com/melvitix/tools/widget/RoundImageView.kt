/*
 * An AppCompatImageView with nothing added; @JvmOverloads provides the constructors XML inflation
 * uses.
 */
package com.melvitix.tools.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class RoundImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs)
