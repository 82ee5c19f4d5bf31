/*
 * Loads novel lists, chapter lists and chapter details for the view and reports each result or
 * failure back to it. Most requests wrap one model call in `launcher`, sending success to the view
 * and failure to `view.onFail`. The novel list is the exception: it is posted to a live data that
 * `init` observes. The combined request calls three Retrofit services at once on the IO
 * dispatcher. It then hands the view a list of three beans on the main thread.
 */
package com.lanbevio.comic.mvvm.viewmodel

import androidx.lifecycle.viewModelScope
import com.lanbevio.comic.constant.Constant
import com.lanbevio.comic.mvvm.contract.NovelContract
import com.lanbevio.comic.mvvm.model.NovelModel
import com.lanbevio.comic.mvvm.model.api.ApiUrl
import com.lanbevio.comic.mvvm.view.activity.novel.NovelChapterDetail
import com.lanbevio.comic.mvvm.view.activity.novel.NovelChapterList
import com.lanbevio.comic.mvvm.view.activity.novel.NovelList
import com.lanbevio.comic.mvvm.view.utils.UserUtils
import com.melvitix.reader.lib.novel.bean.NovelChapter
import com.melvitix.tools.base.BaseExtension.tryCatch
import com.melvitix.tools.base.BaseLiveData
import com.melvitix.tools.base.BaseViewModel
import com.melvitix.tools.bean.Bean
import com.melvitix.tools.utils.createRetrofit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

class NovelViewModelImpl : BaseViewModel<NovelContract.NovelView, NovelContract.NovelModel>(),
    NovelContract.NovelViewModel {

    private val novelList = BaseLiveData<Bean<List<NovelList>>>()
    private val novelChapterList = BaseLiveData<Bean<List<NovelChapterList>>>()
    private val novelChapterDetail = BaseLiveData<Bean<NovelChapterDetail>>()

    override fun init(): NovelModel {
        val model = NovelModel()
        // Only `novelList` gets an observer here, so values posted to it reach `view.getNovelList`
        // through this callback.
        observe(novelList) { v -> view.getNovelList(v) }
        return model
    }

    override fun getNovelList(plat: String) {
        // Success posts the result to `novelList` and does not call the view directly; the
        // observer set up in `init` delivers it.
        launcher { model.getNovelList(plat) }
            .success(novelList::post)
            .fail { view.onFail(it) }
            .launch()
    }

    override fun getNovelChapterList(
        bookId: String,
        chapterPosition: Int?,
        wordPosition: Int?
    ) {
        // `chapterPosition` and `wordPosition` are not sent to the model; they go to the view
        // unchanged, together with the result.
        launcher { model.getNovelChapterList(bookId) }
            .success { value -> view.getNovelChapterList(value, chapterPosition, wordPosition) }
            .fail { view.onFail(it) }
            .launch()
    }

    override fun getNovelChapterListAndPayListAndCoupon(bookId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // A new Retrofit instance is built for each of the three services on every call, all
            // using the same base URL.
            val novelApiService =
                createRetrofit(ApiUrl().baseUrl).create(ApiUrl.Novel::class.java)
            val couponApiService =
                createRetrofit(ApiUrl().baseUrl).create(ApiUrl.Coupon::class.java)
            val payApiService = createRetrofit(ApiUrl().baseUrl).create(ApiUrl.Pay::class.java)
            // Chapter list, coupon and pay list are loaded in parallel
            val deferredBean = listOf(
                async {
                    // Each branch starts from a default `Bean` and always returns one. When
                    // `tryCatch` reports a failure, the bean becomes code -1008 with that
                    // failure's text, so the list keeps three entries.
                    var bean: Bean<*> = Bean<Any?>()
                    novelApiService.tryCatch({ bean = Bean<Any?>(-1008, it.toString()) }) {
                        bean = getNovelChapterList(bookId)
                    }
                    return@async bean
                },
                async {
                    var bean: Bean<*> = Bean<Any?>()
                    couponApiService.tryCatch({ bean = Bean<Any?>(-1008, it.toString()) }) {
                        // Coupons are only queried when the config coupon flag is 1 and the user
                        // is not VIP. Otherwise the branch yields code 200, an empty msg and null
                        // data.
                        if (Constant.config.coupon == 1 && !UserUtils.isVip()) {
                            val couponBean = queryCoupon()
                            // A coupon reply without an id is passed on with its data cleared, so
                            // the view sees the reply's code but no coupon. With an id, the coupon
                            // detail request replaces it, and the inner `tryCatch` turns a failure
                            // into code -1008.
                            if (couponBean.data?.id == null) {
                                couponBean.data = null
                                bean = couponBean
                            } else {
                                couponApiService.tryCatch({
                                    bean = Bean<Any?>(-1008, it.toString())
                                }) { bean = couponDetail(couponBean.data!!.id) }
                            }
                        } else {
                            bean.code = 200
                            bean.msg = ""
                            bean.data = null
                        }
                    }
                    return@async bean
                },
                async {
                    var bean: Bean<*> = Bean<Any?>()
                    payApiService.tryCatch({
                        bean = Bean<Any?>(-1008, it.toString())
                    }) {
                        bean = this.getVipPayListV2()
                    }
                    return@async bean
                }
            ).awaitAll()
            // This is a child launch on the main dispatcher, so the view is called on the main
            // thread after all three requests finish.
            launch(Dispatchers.Main) {
                // Each result is copied into a Bean<Any> with the same code, msg and data, so the
                // list has one element type.
                view.getNovelChapterListAndPayListAndCoupon(deferredBean.map {
                    Bean<Any>(
                        it.code,
                        it.msg
                    ).apply {
                        data = it.data
                    }
                })
            }
        }
    }

    override fun getNovelChapterDetail(
        chapterId: String,
        chapter: NovelChapter,
        wordPosition: Int,
        isSkip: Boolean
    ) {
        // `chapter`, `wordPosition` and `isSkip` are not used for the request; they go to the view
        // along with the loaded detail.
        launcher { model.getNovelChapterDetail(chapterId) }
            .success { value -> view.getNovelChapterDetail(value, chapter, wordPosition, isSkip) }
            .fail { view.onFail(it) }
            .launch()
    }
}
