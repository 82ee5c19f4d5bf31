/*
 * A bare View with the two standard constructors and no drawing of its own.
 */
package com.melvitix.reader.lib.novel.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

class NovelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs)
