/*
 * Implements the home model the same way: one Retrofit service for ApiUrl.Home is created per
 * instance, and each method passes the library's flow helper a block that calls the matching
 * service method. No method transforms, validates or caches anything; arguments go through in
 * their original order and results come back as Bean-wrapped values inside a Flow.
 */
package com.lanbevio.comic.mvvm.model

import com.lanbevio.comic.mvvm.contract.HomeContract
import com.lanbevio.comic.mvvm.model.api.ApiUrl
import com.lanbevio.comic.mvvm.model.bean.BannerInfo
import com.lanbevio.comic.mvvm.model.bean.Category
import com.lanbevio.comic.mvvm.model.bean.ComicUpdate
import com.lanbevio.comic.mvvm.model.bean.HomeRecommendList
import com.lanbevio.comic.mvvm.model.bean.LeaderboardBean
import com.lanbevio.comic.mvvm.model.bean.LogoutRetain
import com.lanbevio.comic.mvvm.model.bean.Page
import com.lanbevio.comic.mvvm.model.bean.Recommend
import com.melvitix.tools.base.BaseModel
import com.melvitix.tools.base.flow
import com.melvitix.tools.bean.Bean
import com.melvitix.tools.utils.createRetrofit
import kotlinx.coroutines.flow.Flow

class HomeModel : BaseModel<ApiUrl.Home>(), HomeContract.HomeModel {
    /**
     * The service is created when the model is constructed, so building several HomeModel objects
     * means building several clients.
     */
    override val api: ApiUrl.Home =
        createRetrofit(ApiUrl().baseUrl).create(ApiUrl.Home::class.java)

    override suspend fun getCategory(): Flow<Bean<List<Category>>> = flow {
        api.getCategory()
    }

    override suspend fun getLeaderboardList(): Flow<Bean<List<LeaderboardBean>>> = flow {
        api.getLeaderboardList()
    }

    override suspend fun getLeaderboardDetail(id: String): Flow<Bean<List<BannerInfo>>> = flow {
        api.getLeaderboardDetail(id)
    }

    /**
     * Six Int arguments are forwarded in order. For example, getCategoryDetails(5, 1, 0, 1, 2, 20)
     * calls api.getCategoryDetails(5, 1, 0, 1, 2, 20), so two swapped values at a call site still
     * compile but arrive in swapped places.
     */
    override suspend fun getCategoryDetails(
        id: Int, free: Int, status: Int, hot: Int, page: Int, limit: Int
    ): Flow<Bean<Page>> = flow {
        api.getCategoryDetails(id, free, status, hot, page, limit)
    }

    override suspend fun getRecommend(plat: Int, channel: Int): Flow<Bean<Recommend>> = flow {
        api.getRecommend(plat, channel)
    }

    override suspend fun getHomeHotData(plat: Int, channel: Int): Flow<Bean<HomeRecommendList>> = flow {
        api.getHomeHotData(plat, channel)
    }

    override suspend fun getUpdateList(): Flow<Bean<List<ComicUpdate>>> = flow {
        api.getUpdateList()
    }

    /**
     * id is a String here, whereas getCategoryDetails takes an Int id.
     */
    override suspend fun getMoreList(id: String, page: Int, limit: Int, gender: Int): Flow<Bean<List<BannerInfo>>> = flow {
        api.getMoreList(id, page, limit, gender)
    }

    override suspend fun getFreeList(page: Int, limit: Int): Flow<Bean<Page>> = flow {
        api.getFreeList(page, limit)
    }

    /**
     * ids arrives as a single String and is forwarded without being split or checked.
     */
    override suspend fun getLogoutRetain(ids: String): Flow<Bean<LogoutRetain>> = flow {
        api.getLogoutRetain(ids)
    }

    override suspend fun getCoinDiscount(): Flow<Bean<List<BannerInfo>>> = flow {
        api.getCoinDiscount()
    }
}
