package com.lanbevio.comic.mvvm.model.bean

/**
 * A comic card.
 */
data class BannerInfo(
    var bookId: Int = 0,
    var name: String? = null,
    var summary: String? = null,
    var cover: String? = null,
    var tags: List<String>? = null
)
