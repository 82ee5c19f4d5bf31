package com.lanbevio.comic.mvvm.model.api

import com.lanbevio.comic.mvvm.model.bean.AppConfig
import com.lanbevio.comic.mvvm.model.bean.UserInfo
import com.lanbevio.comic.mvvm.model.bean.VipRights
import com.melvitix.tools.bean.Bean
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * The comic server's API. The setting comic.api.url, when given, points the app at that server.
 */
class ApiUrl {
    val baseUrl: String = System.getProperty("comic.api.url") ?: "https://api.comic-service.example/"

    interface User {
        @POST("api/user/tourist")
        suspend fun touristLogin(): Bean<UserInfo>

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
}
