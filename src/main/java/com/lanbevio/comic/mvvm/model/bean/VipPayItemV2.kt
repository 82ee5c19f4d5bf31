package com.lanbevio.comic.mvvm.model.bean

/**
 * The VIP packages: isRenewal 1 offers the subscription list instead of the one-time skus.
 */
data class VipPayItemV2(
    var isRenewal: Int = 0,
    var skuTitle: String? = null,
    var skus: MutableList<PayItemV2>? = null,
    var subscription: MutableList<PayItemV2>? = null
)
