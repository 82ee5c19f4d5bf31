/*
 * toSpannableString runs a block on a new SpannableString, where setOnClick and setFontStyle mark
 * substrings; load shows the result, and clicks reach the ClickableSpans only once load has set
 * LinkMovementMethod.
 */
package com.melvitix.tools.widget.span

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.BackgroundColorSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.TextView

object SpanUtils {

    fun toSpannableString(text: String, block: SpannableString.() -> Unit): SpannableString =
        SpannableString(text).apply(block)

    /**
     * Makes the first occurrence of target clickable.
     */
    fun SpannableString.setOnClick(target: String, click: () -> Unit) {
        val start = indexOf(target)
        // A target missing from the text leaves it unchanged; indexOf is case-sensitive.
        if (start < 0) return
        setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = click()

            // Overriding without super drops both the link color and the underline, so the text
            // keeps its own look unless setFontStyle styles it.
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }, start, start + target.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * Restyles target (its first occurrence, or every one with all): color 0 and size 0 keep the
     * text's own; style is a Typeface style; family and backgroundColor are applied when given.
     */
    fun SpannableString.setFontStyle(
        target: String,
        color: Int,
        strikethrough: Boolean,
        underline: Boolean,
        family: String?,
        size: Float,
        style: Int,
        backgroundColor: Int?,
        all: Boolean
    ) {
        var start = indexOf(target)
        // The isNotEmpty check stops an empty target, which indexOf would find at the same spot
        // forever when all is set.
        while (start >= 0 && target.isNotEmpty()) {
            val end = start + target.length
            val spans = listOfNotNull(
                if (color != 0) ForegroundColorSpan(color) else null,
                if (strikethrough) StrikethroughSpan() else null,
                if (underline) UnderlineSpan() else null,
                family?.let { TypefaceSpan(it) },
                if (size > 0) AbsoluteSizeSpan(size.toInt()) else null,
                if (style != Typeface.NORMAL) StyleSpan(style) else null,
                backgroundColor?.let { BackgroundColorSpan(it) }
            )
            // The span list is rebuilt for each match because setting the same span object again
            // moves it instead of adding a copy.
            spans.forEach { setSpan(it, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
            // Searching resumes after the match, so matches don't overlap: "aa" in "aaaa" with all
            // styles indices 0 and 2.
            start = if (all) indexOf(target, end) else -1
        }
    }

    fun load(text: CharSequence, textView: TextView) {
        textView.text = text
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.highlightColor = Color.TRANSPARENT
    }
}
