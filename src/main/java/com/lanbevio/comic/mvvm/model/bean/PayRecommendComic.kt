package com.lanbevio.comic.mvvm.model.bean

/**
 * A comic recommended after a payment.
 */
data class PayRecommendComic(
    var bookId: Int = 0,
    var name: String? = null,
    var cover: String? = null
)
