/*
 * Parcelable record of one novel chapter's ids, title, price and status, for passing between
 * components.
 */
package com.lanbevio.comic.mvvm.view.activity.novel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class NovelChapterList(
    var bookId: String,
    var chapterId: String,
    var price: Int,
    var status: Int,
    var title: String,
) : Parcelable
