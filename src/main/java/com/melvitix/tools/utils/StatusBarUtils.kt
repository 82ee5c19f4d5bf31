/*
 * Replaces the decor view's whole set of system UI flags; both choices keep LAYOUT_FULLSCREEN, so
 * content is laid out under the status bar.
 */
package com.melvitix.tools.utils

import android.app.Activity
import android.view.View

object StatusBarUtils {
    /**
     * light true: dark status bar icons and text.
     */
    fun setStatusBarLight(activity: Activity, light: Boolean) {
        activity.window.decorView.systemUiVisibility =
            (if (light) View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR else View.SYSTEM_UI_FLAG_LAYOUT_STABLE) or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }
}
