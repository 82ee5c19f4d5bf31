package com.melvitix.tools.widget

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.melvitix.tools.utils.ViewUtils

/**
 * A layout drawn under the status bar, its content padded below it.
 */
class ImmersiveLayout2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {
    init {
        setPadding(paddingLeft, paddingTop + ViewUtils.getStatusBarHeight(this), paddingRight, paddingBottom)
    }
}
