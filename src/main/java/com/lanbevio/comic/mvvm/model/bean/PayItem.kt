package com.lanbevio.comic.mvvm.model.bean

/**
 * A package to buy: coins, or the SVIP package.
 */
data class PayItem(
    var id: String = "",
    var title: String? = null,
    var price: String? = null,
    var currency: String? = null
)
