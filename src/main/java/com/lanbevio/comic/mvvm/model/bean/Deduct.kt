package com.lanbevio.comic.mvvm.model.bean

/**
 * A voucher taken off an order.
 */
data class Deduct(
    var orderSn: String? = null,
    var amount: String? = null
)
