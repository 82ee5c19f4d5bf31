/*
 * The reply of getVipPayList, with its packages held as PayItem entries in skus.
 */
package com.lanbevio.comic.mvvm.model.bean

data class VipPayItem(
    var skus: List<PayItem>? = null
)
