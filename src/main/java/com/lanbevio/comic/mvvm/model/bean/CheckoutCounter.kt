package com.lanbevio.comic.mvvm.model.bean

/**
 * One payment channel of the cashier; type is the pay type, such as "GooglePay".
 */
data class CheckoutCounter(
    var type: String? = null,
    var name: String? = null
)
