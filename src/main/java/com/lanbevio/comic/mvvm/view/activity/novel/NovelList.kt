package com.lanbevio.comic.mvvm.view.activity.novel

/**
 * A novel of the list.
 */
data class NovelList(
    var bookId: String = "",
    var name: String? = null,
    var description: String? = null,
    var cover: String? = null,
    var chapterCount: Int = 0
)
