/*
 * Fetches novels from the server: the list for a platform, a book's chapters, and one chapter's
 * text. Each method makes a single call on the Novel Retrofit interface and hands the Bean it
 * returns to the toolkit's flow helper, which callers then collect.
 */
package com.lanbevio.comic.mvvm.model

import com.lanbevio.comic.mvvm.contract.NovelContract
import com.lanbevio.comic.mvvm.model.api.ApiUrl
import com.lanbevio.comic.mvvm.view.activity.novel.NovelChapterDetail
import com.lanbevio.comic.mvvm.view.activity.novel.NovelChapterList
import com.lanbevio.comic.mvvm.view.activity.novel.NovelList
import com.melvitix.tools.base.BaseModel
import com.melvitix.tools.base.flow
import com.melvitix.tools.bean.Bean
import com.melvitix.tools.utils.createRetrofit
import kotlinx.coroutines.flow.Flow

class NovelModel : BaseModel<ApiUrl.Novel>(), NovelContract.NovelModel {
    /**
     * Runs once per NovelModel, with the base URL that a fresh ApiUrl reads at construction time.
     */
    override val api: ApiUrl.Novel =
        createRetrofit(ApiUrl().baseUrl).create(ApiUrl.Novel::class.java)

    override suspend fun getNovelList(plat: String): Flow<Bean<List<NovelList>>> = flow {
        api.getNovelList(plat)
    }

    override suspend fun getNovelChapterList(bookId: String): Flow<Bean<List<NovelChapterList>>> = flow {
        api.getNovelChapterList(bookId)
    }

    override suspend fun getNovelChapterDetail(chapterId: String): Flow<Bean<NovelChapterDetail>> = flow {
        api.getNovelChapterDetail(chapterId)
    }
}
