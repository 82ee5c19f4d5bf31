package com.lanbevio.comic.mvvm.model.bean

/**
 * What upgrading an ordinary VIP to SVIP costs.
 */
data class UpgradeSVipDetail(
    var price: String? = null
)
