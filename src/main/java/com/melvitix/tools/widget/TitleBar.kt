/*
 * A ConstraintLayout with nothing added; @JvmOverloads provides the constructors XML inflation
 * uses.
 */
package com.melvitix.tools.widget

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

class TitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs)
