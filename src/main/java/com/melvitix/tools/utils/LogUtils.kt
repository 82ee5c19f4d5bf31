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
