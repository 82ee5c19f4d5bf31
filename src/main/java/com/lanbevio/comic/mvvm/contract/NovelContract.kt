/*
 * Declares the novel contract: the model fetches a list by plat, a book's chapter list and one
 * chapter's detail as Flows of Bean. The view model's request methods take extra position
 * arguments, and the view callbacks receive those arguments back alongside each result.
 */
package com.lanbevio.comic.mvvm.contract

import com.lanbevio.comic.mvvm.view.activity.novel.NovelChapterDetail
import com.lanbevio.comic.mvvm.view.activity.novel.NovelChapterList
import com.lanbevio.comic.mvvm.view.activity.novel.NovelList
import com.melvitix.reader.lib.novel.bean.NovelChapter
import com.melvitix.tools.bean.Bean
import kotlinx.coroutines.flow.Flow

interface NovelContract {
    interface NovelModel {
        suspend fun getNovelList(plat: String): Flow<Bean<List<NovelList>>>

        suspend fun getNovelChapterList(bookId: String): Flow<Bean<List<NovelChapterList>>>
        suspend fun getNovelChapterDetail(chapterId: String): Flow<Bean<NovelChapterDetail>>
    }

    /**
     * Every callback has an empty default body, so a view overrides only those it uses.
     */
    interface NovelView {
        fun getNovelList(bean: Bean<List<NovelList>>) {}
        /**
         * wordPosition defaults to 0 here but to -1 in getNovelChapterDetail, so omitting it
         * yields different values in the two calls.
         */
        fun getNovelChapterList(bean: Bean<List<NovelChapterList>>, chapterPosition: Int? = null, wordPosition: Int? = 0) {}
        /**
         * Takes a list despite the parameter name, and has no matching model function.
         */
        fun getNovelChapterListAndPayListAndCoupon(map: List<Bean<Any>>) {}
        fun getNovelChapterDetail(
            bean: Bean<NovelChapterDetail>, chapter: NovelChapter, wordPosition: Int = -1, isSkip: Boolean = false
        ) {}
        fun onFail(e: Throwable) {}
    }

    interface NovelViewModel {
        fun getNovelList(plat: String)
        fun getNovelChapterList(bookId: String, chapterPosition: Int? = null, wordPosition: Int? = 0)
        fun getNovelChapterDetail(
            chapterId: String, chapter: NovelChapter, wordPosition: Int = -1, isSkip: Boolean = false
        )
        fun getNovelChapterListAndPayListAndCoupon(bookId: String)
    }
}
