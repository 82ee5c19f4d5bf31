package com.lanbevio.comic.mvvm.model.bean

/**
 * The server's config: coupon 1 turns coupons on, welfare 1 the welfare video perk.
 */
data class AppConfig(
    var coupon: Int = 0,
    var welfare: Int = 0,
    var onlineCustomer: String? = null
)
