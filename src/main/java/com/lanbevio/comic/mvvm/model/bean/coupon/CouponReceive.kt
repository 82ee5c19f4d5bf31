package com.lanbevio.comic.mvvm.model.bean.coupon

/**
 * received 1: the coupon was taken before, and no id is given.
 */
data class CouponReceive(
    var received: Int = 0,
    var id: Int? = null
)
