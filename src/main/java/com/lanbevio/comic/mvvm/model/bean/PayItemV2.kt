package com.lanbevio.comic.mvvm.model.bean

/**
 * A VIP package. vipLevel 7 is SVIP; couponPrice is its price with the user's coupon.
 */
data class PayItemV2(
    var id: String = "",
    var title: String? = null,
    var price: String? = null,
    var originalPrice: String? = null,
    var couponPrice: String? = null,
    var currency: String? = null,
    var vipLevel: Int = 1
)
