/*
 * View helpers: a timed disable, and reading the status bar height to pad a view below the bar.
 */
package com.melvitix.tools.utils

import android.view.View

object ViewUtils {
    /**
     * Disables the view for delayMillis.
     */
    fun delay(view: View, delayMillis: Long) {
        view.isEnabled = false
        view.postDelayed({ view.isEnabled = true }, delayMillis)
    }

    fun paddingTopByStatusBar(view: View) {
        // Replaces the top padding instead of adding to it, so repeated calls don't stack.
        view.setPadding(view.paddingLeft, getStatusBarHeight(view), view.paddingRight, view.paddingBottom)
    }

    fun getStatusBarHeight(view: View): Int {
        val id = view.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) view.resources.getDimensionPixelSize(id) else 0
    }
}
