package com.lanbevio.comic.mvvm.model.bean.coupon

/**
 * A received coupon; duration is the seconds it has left. Type 3 shows no countdown.
 */
data class CouponDetail(
    var id: Int = 0,
    var type: Int = 0,
    var name: String? = null,
    var discount: String? = null,
    var duration: Long = 0
)
