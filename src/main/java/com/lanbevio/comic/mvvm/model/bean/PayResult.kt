package com.lanbevio.comic.mvvm.model.bean

/**
 * The state of the user's last order; status 1 is paid.
 */
data class PayResult(
    var orderSn: String? = null,
    var status: Int = 0
)
