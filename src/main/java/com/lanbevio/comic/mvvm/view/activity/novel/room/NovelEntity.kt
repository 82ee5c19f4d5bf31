package com.lanbevio.comic.mvvm.view.activity.novel.room

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One reading-history row of a novel. An id of 0 makes an insert a new row.
 */
@Entity(tableName = "NovelHistory")
data class NovelEntity(
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,
    var novelId: String? = null,
    var chapterId: String? = null,
    var name: String? = null,
    var novelDesc: String? = null,
    var cover: String? = null,
    var firstWordPosition: Int? = null,
    var chapterPosition: Int? = null,
    var chapterCount: Int? = null,
    var updateTime: Long? = null
)
