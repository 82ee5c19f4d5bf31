/*
 * Groups the home screens' request and callback interfaces around one shared HomeModel, whose
 * suspend functions each return a Flow of Bean. Each View below has a callback taking the same
 * Bean type as its matching model function. Each ViewModel takes that function's request arguments
 * and returns Unit, which leaves the View callbacks as the declared path for results.
 */
package com.lanbevio.comic.mvvm.contract

import com.lanbevio.comic.mvvm.model.bean.BannerInfo
import com.lanbevio.comic.mvvm.model.bean.Category
import com.lanbevio.comic.mvvm.model.bean.ComicUpdate
import com.lanbevio.comic.mvvm.model.bean.HomeRecommendList
import com.lanbevio.comic.mvvm.model.bean.LeaderboardBean
import com.lanbevio.comic.mvvm.model.bean.LogoutRetain
import com.lanbevio.comic.mvvm.model.bean.Page
import com.lanbevio.comic.mvvm.model.bean.Recommend
import com.melvitix.tools.bean.Bean
import kotlinx.coroutines.flow.Flow

interface HomeContract {
    interface HomeModel {
        suspend fun getCategory(): Flow<Bean<List<Category>>>
        suspend fun getLeaderboardList(): Flow<Bean<List<LeaderboardBean>>>
        suspend fun getLeaderboardDetail(id: String): Flow<Bean<List<BannerInfo>>>
        suspend fun getCategoryDetails(
            id: Int, free: Int, status: Int, hot: Int, page: Int, limit: Int
        ): Flow<Bean<Page>>

        /**
         * channel defaults to 1 here and in HomeRecommendViewModel; because the defaults are
         * declared on the interface, overrides inherit them and cannot restate them.
         */
        suspend fun getRecommend(plat: Int, channel: Int = 1): Flow<Bean<Recommend>>
        suspend fun getHomeHotData(plat: Int, channel: Int = 1): Flow<Bean<HomeRecommendList>>
        suspend fun getUpdateList(): Flow<Bean<List<ComicUpdate>>>
        suspend fun getMoreList(id: String, page: Int, limit: Int, gender: Int): Flow<Bean<List<BannerInfo>>>
        suspend fun getFreeList(page: Int, limit: Int): Flow<Bean<Page>>
        suspend fun getLogoutRetain(ids: String): Flow<Bean<LogoutRetain>>

        suspend fun getCoinDiscount(): Flow<Bean<List<BannerInfo>>>
    }

    /**
     * Declares the same three members as LeaderboardView below, so one class could implement both
     * with single overrides.
     */
    interface HomeLeaderboardView {
        fun getLeaderboardList(bean: Bean<List<LeaderboardBean>>)
        fun getLeaderboardDetail(bean: Bean<List<BannerInfo>>)
        fun onFail(e: Throwable)
    }

    interface HomeLeaderboardViewModel {
        fun getLeaderboardList()
        fun getLeaderboardDetail(id: String)
    }

    interface HomeRecommendView {
        /**
         * Both result callbacks have empty default bodies, so a screen overrides only the one it
         * requests; onFail has no body and must be implemented.
         */
        fun getRecommend(bean: Bean<Recommend>) {}
        fun getHomeHotData(bean: Bean<HomeRecommendList>) {}
        fun onFail(e: Throwable)
    }

    interface HomeRecommendViewModel {
        fun getRecommend(plat: Int, channel: Int = 1)
        fun getHomeHotData(plat: Int, channel: Int = 1)
    }

    interface HomeUpdateView {
        fun getUpdateList(bean: Bean<List<ComicUpdate>>)
        fun onFail(e: Throwable)
    }

    interface HomeUpdateViewModel {
        fun getUpdateList()
    }

    interface LeaderboardView {
        fun getLeaderboardList(bean: Bean<List<LeaderboardBean>>)
        fun getLeaderboardDetail(bean: Bean<List<BannerInfo>>)
        fun onFail(e: Throwable)
    }

    interface LeaderboardViewModel {
        fun getLeaderboardList()
        fun getLeaderboardDetail(id: String)
    }


    interface HomeCategoryView {
        fun getCategory(bean: Bean<List<Category>>)
        fun getCategoryDetails(bean: Bean<Page>)
        fun onFail(e: Throwable)
    }

    interface HomeCategoryViewModel {
        fun getCategory()
        /**
         * limit defaults to 30 only at this level; HomeModel.getCategoryDetails has no defaults,
         * so an implementation passes all six values through.
         */
        fun getCategoryDetails(id: Int, free: Int, status: Int, hot: Int, page: Int, limit: Int = 30)
    }

    interface HomeSeeMoreView {
        fun getMoreList(bean: Bean<List<BannerInfo>>)
        fun onFail(e: Throwable)
    }

    interface HomeSeeMoreViewModel {
        fun getMoreList(id: String, page: Int, limit: Int, gender: Int)
    }


    interface HomeFreeListView {
        fun getFreeList(bean: Bean<Page>)
        fun onFail(e: Throwable)
    }

    interface HomeFreeListViewModel {
        fun getFreeList(page: Int, limit: Int)
    }

    /**
     * Its failure callback is named getLogoutRetainFail rather than onFail, so a class
     * implementing this alongside another view keeps the two failure paths apart.
     */
    interface HomeLogoutRetainView {
        fun getLogoutRetain(bean: Bean<LogoutRetain>)
        fun getLogoutRetainFail(e: Throwable) {}
    }

    interface HomeLogoutRetainViewModel {
        fun getLogoutRetain(ids: String)
    }

    interface HomeCoinDiscountView {
        fun getCoinDiscountList(bean: Bean<List<BannerInfo>>)
        /**
         * A class that also implements a view with an abstract onFail(Throwable) must override
         * onFail once, and that override serves both.
         */
        fun onFail(th: Throwable) {}
    }

    interface HomeCoinDiscountViewModel {
        fun getCoinDiscountList()
    }
}
