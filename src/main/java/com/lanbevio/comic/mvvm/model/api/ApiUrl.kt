/*
 * Declares the server's HTTP endpoints as Retrofit interfaces, one for each area: user, payment,
 * coupons, home screen and novels. A model passes one of these interfaces to Retrofit's create,
 * which turns each suspend method into a request whose reply is decoded into a Bean wrapper. Paths
 * carry no leading slash, so they resolve beneath the path of baseUrl. GET methods send their
 * arguments as query parameters, while methods marked FormUrlEncoded send theirs as form fields in
 * a POST body.
 */
package com.lanbevio.comic.mvvm.model.api

import com.lanbevio.comic.mvvm.model.bean.AppConfig
import com.lanbevio.comic.mvvm.model.bean.BannerInfo
import com.lanbevio.comic.mvvm.model.bean.Category
import com.lanbevio.comic.mvvm.model.bean.ComicUpdate
import com.lanbevio.comic.mvvm.model.bean.HomeRecommendList
import com.lanbevio.comic.mvvm.model.bean.LeaderboardBean
import com.lanbevio.comic.mvvm.model.bean.LogoutRetain
import com.lanbevio.comic.mvvm.model.bean.Page
import com.lanbevio.comic.mvvm.model.bean.Recommend
import com.lanbevio.comic.mvvm.model.bean.CheckoutCounter
import com.lanbevio.comic.mvvm.model.bean.Deduct
import com.lanbevio.comic.mvvm.model.bean.GooglePayItem
import com.lanbevio.comic.mvvm.model.bean.GooglePayResult
import com.lanbevio.comic.mvvm.model.bean.PayItem
import com.lanbevio.comic.mvvm.model.bean.PayRecommendComic
import com.lanbevio.comic.mvvm.model.bean.PayResult
import com.lanbevio.comic.mvvm.model.bean.UpgradeSVipDetail
import com.lanbevio.comic.mvvm.model.bean.UserInfo
import com.lanbevio.comic.mvvm.model.bean.VipComment
import com.lanbevio.comic.mvvm.model.bean.VipPayItem
import com.lanbevio.comic.mvvm.model.bean.VipPayItemV2
import com.lanbevio.comic.mvvm.model.bean.VipRights
import com.lanbevio.comic.mvvm.model.bean.coupon.CouponDetail
import com.lanbevio.comic.mvvm.model.bean.coupon.CouponQuery
import com.lanbevio.comic.mvvm.model.bean.coupon.CouponReceive
import com.lanbevio.comic.mvvm.view.activity.novel.NovelChapterDetail
import com.lanbevio.comic.mvvm.view.activity.novel.NovelChapterList
import com.lanbevio.comic.mvvm.view.activity.novel.NovelList
import com.melvitix.tools.bean.Bean
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The comic server's API. The setting comic.api.url, when given, points the app at that server.
 */
class ApiUrl {
    /**
     * This is evaluated on every ApiUrl construction and never cached. When the comic.api.url
     * system property is unset, getProperty returns null and the built-in address is used.
     * Retrofit needs a base URL that ends in a slash so the relative paths below keep its path
     * segment.
     */
    val baseUrl: String = System.getProperty("comic.api.url") ?: "https://api.comic-service.example/"

    /**
     * User endpoints; UserModel creates its api from this interface.
     */
    interface User {
        /**
         * A POST with no body fields. LoginActivity passes the returned Bean on to
         * UserUtils.refreshUser.
         */
        @POST("api/user/tourist")
        suspend fun touristLogin(): Bean<UserInfo>

        /**
         * Retrofit requires FormUrlEncoded on any method with a Field parameter and rejects the
         * method without it.
         */
        @FormUrlEncoded
        @POST("api/user/token")
        suspend fun refreshToken(@Field("token") token: String): Bean<String>

        @GET("api/user/info")
        suspend fun refreshUser(): Bean<UserInfo>

        @GET("api/user/vipRights")
        suspend fun vipRights(): Bean<VipRights>

        @GET("api/config")
        suspend fun config(): Bean<AppConfig>
    }

    /**
     * Payment endpoints: package lists, order creation, order lookups, store purchase reports and
     * recommendations.
     */
    interface Pay {
        /**
         * type goes out as the query parameter type, and the reply is a flat list of PayItem
         * packages.
         */
        @GET("api/pay/list")
        suspend fun getPayList(@Query("type") type: Int): Bean<List<PayItem>>

        /**
         * This returns one VipPayItem with its packages in skus. The V2 call below takes no type
         * and returns VipPayItemV2, which keeps the one-time and subscription lists apart.
         */
        @GET("api/pay/vipList")
        suspend fun getVipPayList(@Query("type") type: Int): Bean<VipPayItem>

        @GET("api/pay/vipListV2")
        suspend fun getVipPayListV2(): Bean<VipPayItemV2>

        /**
         * Creates an order from the package id and payType, both sent as form fields. The reply is
         * a GooglePayItem.
         */
        @FormUrlEncoded
        @POST("api/pay/create")
        suspend fun pay(@Field("id") id: String, @Field("payType") payType: String): Bean<GooglePayItem>

        @GET("api/pay/cashier")
        suspend fun cashierDesk(): Bean<List<CheckoutCounter>>

        @GET("api/pay/result")
        suspend fun payResult(): Bean<PayResult>

        /**
         * Looks up one order by its order number, sent as orderSn in the query string.
         */
        @GET("api/pay/orderResult")
        suspend fun orderResult(@Query("orderSn") orderSn: String): Bean<GooglePayResult>

        /**
         * The reply nests lists: an outer list of groups, each of which is a list of VipComment.
         */
        @GET("api/pay/comments")
        suspend fun payComment(): Bean<List<List<VipComment>>>

        /**
         * Posts the fields of a store purchase as eleven form fields. Retrofit turns purchaseTime,
         * purchaseState, quantity and acknowledged into their string forms; for example, true
         * becomes "true". A null comicId is left out of the body.
         */
        @FormUrlEncoded
        @POST("api/pay/googleVerify")
        suspend fun googlePayVerify(
            @Field("orderId") orderId: String,
            @Field("packageName") packageName: String,
            @Field("productId") productId: String,
            @Field("purchaseTime") purchaseTime: Long,
            @Field("purchaseState") purchaseState: Int,
            @Field("purchaseToken") purchaseToken: String,
            @Field("obfuscatedAccountId") obfuscatedAccountId: String,
            @Field("obfuscatedProfileId") obfuscatedProfileId: String,
            @Field("quantity") quantity: Int,
            @Field("acknowledged") acknowledged: Boolean,
            @Field("comicId") comicId: String?
        ): Bean<GooglePayResult>

        /**
         * Unlike googlePayVerify, every field here is non-null. The reply's data is typed Any, so
         * callers get no structured body.
         */
        @FormUrlEncoded
        @POST("api/pay/googleReport")
        suspend fun googlePayReport(
            @Field("userId") userId: String,
            @Field("userName") userName: String,
            @Field("originalBill") originalBill: String,
            @Field("subtime") subtime: String,
            @Field("comicId") comicId: String
        ): Bean<Any>

        /**
         * Sends the order number as a form field and gets back a Deduct for that order.
         */
        @FormUrlEncoded
        @POST("api/pay/deduct")
        suspend fun deductingVolume(@Field("orderSn") orderSn: String): Bean<Deduct>

        @GET("api/pay/recommendations")
        suspend fun getRecommendations(): Bean<List<PayRecommendComic>>

        @GET("api/pay/upgradeSVip")
        suspend fun getUpgradeSVipInfo(): Bean<UpgradeSVipDetail>

        @GET("api/pay/svipItem")
        suspend fun getSVipPayItem(): Bean<PayItem>
    }

    /**
     * Coupon endpoints: the user's open coupon, one coupon's details, and receiving a coupon of a
     * given type.
     */
    interface Coupon {
        @GET("api/coupon/query")
        suspend fun queryCoupon(): Bean<CouponQuery>

        /**
         * id is nullable. Retrofit leaves a null query parameter out of the URL, so when
         * CouponQuery returns no id the request goes out with no id at all.
         */
        @GET("api/coupon/detail")
        suspend fun couponDetail(@Query("id") id: Int?): Bean<CouponDetail>

        @FormUrlEncoded
        @POST("api/coupon/receive")
        suspend fun getCoupon(@Field("type") type: Int): Bean<CouponReceive>
    }

    /**
     * Home screen endpoints. Several reply types here are empty classes, so their data carries no
     * fields.
     */
    interface Home {
        @GET("api/home/category")
        suspend fun getCategory(): Bean<List<Category>>

        @GET("api/home/leaderboard")
        suspend fun getLeaderboardList(): Bean<List<LeaderboardBean>>

        @GET("api/home/leaderboard/detail")
        suspend fun getLeaderboardDetail(@Query("id") id: String): Bean<List<BannerInfo>>

        /**
         * All six filters go out as query parameters in this order, for example
         * id=3&free=0&status=0&hot=1&page=1&limit=20.
         */
        @GET("api/home/category/detail")
        suspend fun getCategoryDetails(
            @Query("id") id: Int,
            @Query("free") free: Int,
            @Query("status") status: Int,
            @Query("hot") hot: Int,
            @Query("page") page: Int,
            @Query("limit") limit: Int
        ): Bean<Page>

        /**
         * plat and channel are Ints here, while the novel list takes plat as a String.
         */
        @GET("api/home/recommend")
        suspend fun getRecommend(@Query("plat") plat: Int, @Query("channel") channel: Int): Bean<Recommend>

        @GET("api/home/hot")
        suspend fun getHomeHotData(@Query("plat") plat: Int, @Query("channel") channel: Int): Bean<HomeRecommendList>

        @GET("api/home/update")
        suspend fun getUpdateList(): Bean<List<ComicUpdate>>

        /**
         * id is a String here, while category details take an Int id.
         */
        @GET("api/home/more")
        suspend fun getMoreList(
            @Query("id") id: String,
            @Query("page") page: Int,
            @Query("limit") limit: Int,
            @Query("gender") gender: Int
        ): Bean<List<BannerInfo>>

        /**
         * Shares the Page reply type with category details but takes only paging parameters.
         */
        @GET("api/home/free")
        suspend fun getFreeList(@Query("page") page: Int, @Query("limit") limit: Int): Bean<Page>

        /**
         * ids is sent as one query value, so any list must be joined into a single String before
         * the call.
         */
        @GET("api/home/logoutRetain")
        suspend fun getLogoutRetain(@Query("ids") ids: String): Bean<LogoutRetain>

        @GET("api/home/coinDiscount")
        suspend fun getCoinDiscount(): Bean<List<BannerInfo>>
    }

    /**
     * Novel endpoints, wrapped by NovelModel; their reply types live in the novel activity
     * package.
     */
    interface Novel {
        @GET("api/novel/list")
        suspend fun getNovelList(@Query("plat") plat: String): Bean<List<NovelList>>

        @GET("api/novel/chapters")
        suspend fun getNovelChapterList(@Query("bookId") bookId: String): Bean<List<NovelChapterList>>

        @GET("api/novel/chapter")
        suspend fun getNovelChapterDetail(@Query("chapterId") chapterId: String): Bean<NovelChapterDetail>
    }
}
