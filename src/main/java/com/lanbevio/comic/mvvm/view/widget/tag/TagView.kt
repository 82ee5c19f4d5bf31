package com.lanbevio.comic.mvvm.view.widget.tag

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The tags of a comic, in one line.
 */
class TagView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    fun setTags(tags: List<String>?) {
        text = tags.orEmpty().joinToString("  ·  ")
    }
}
