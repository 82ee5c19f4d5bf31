package com.lanbevio.comic.mvvm.model.bean.coupon

/**
 * The user's open coupon; no id when there is none.
 */
data class CouponQuery(
    var id: Int? = null
)
