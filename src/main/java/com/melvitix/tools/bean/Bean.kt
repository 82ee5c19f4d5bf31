package com.melvitix.tools.bean

/**
 * The server's response envelope.
 */
data class Bean<T>(
    var code: Int = 0,
    var msg: String? = null,
    var data: T? = null
)
