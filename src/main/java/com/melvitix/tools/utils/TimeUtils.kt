package com.melvitix.tools.utils

import android.os.SystemClock

object TimeUtils {
    private const val MIN_CLICK_INTERVAL = 500L
    private var lastClickTime = -MIN_CLICK_INTERVAL

    /**
     * True for a click that is accepted: at least 500 ms after the last accepted one.
     */
    fun isFastClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime < MIN_CLICK_INTERVAL) return false
        lastClickTime = now
        return true
    }
}
