/*
 * Logging wrapper that sends every message under one fixed tag.
 */
package com.jalmezo.plugin.ads.old.core.utils

import android.util.Log

object LogUtils {

    private const val LOG_TAG = "Advertisement"

    private const val isDebug = false

    fun i(message: String) {
        Log.i(LOG_TAG, message)
    }

    fun e(msg: String) {
        Log.e(LOG_TAG, msg)
    }

    fun w(msg: String) {
        Log.w(LOG_TAG, msg)
    }

    /**
     * isDebug is a false constant, so debug messages never reach Log.d.
     */
    fun d(msg: String) {
        if (isDebug) {
            Log.d(LOG_TAG, msg)
        }
    }
}
