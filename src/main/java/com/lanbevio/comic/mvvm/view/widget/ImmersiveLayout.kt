/*
 * A FrameLayout with the two standard constructors and nothing added.
 */
package com.lanbevio.comic.mvvm.view.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class ImmersiveLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)
