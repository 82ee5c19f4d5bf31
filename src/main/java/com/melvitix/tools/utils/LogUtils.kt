package com.melvitix.tools.utils

import android.util.Log

/**
 * The tag gets LogUtils.getLineIndicator() appended; a null msg logs as "null".
 */
inline fun log(tag: String, msg: String?) =
    Log.d(tag + "." + LogUtils.getLineIndicator(), "$msg")

/**
 * 使用TAG
 * @param msg 信息
 */
fun log(msg: String?) {
    if (LogUtils.isDebug) {
        log(LogUtils.TAG, msg)
    }
}

object LogUtils {
    const val TAG = "Comic"
    var isDebug = true

    /**
     * The file and line of the code that logs.
     */
    fun getLineIndicator(): String {
        val element = Thread.currentThread().stackTrace.getOrNull(3) ?: return ""
        return "(${element.fileName}:${element.lineNumber})"
    }
}
