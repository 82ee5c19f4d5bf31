/*
 * An AppCompatTextView with nothing added; @JvmOverloads provides the constructors XML inflation
 * uses.
 */
package com.melvitix.tools.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class RoundTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs)
