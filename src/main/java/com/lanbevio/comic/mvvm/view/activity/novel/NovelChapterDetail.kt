package com.lanbevio.comic.mvvm.view.activity.novel

/**
 * The text of one chapter.
 */
data class NovelChapterDetail(
    var chapterId: String = "",
    var title: String? = null,
    var content: String? = null
)
