/*
 * Models the home recommendation feed as banners plus sections; every field except ad has a
 * constructor default.
 */
package com.lanbevio.comic.mvvm.model.bean

import com.google.gson.annotations.SerializedName

data class HomeRecommendList(
    val banner: List<BannerInfo> = listOf(),
    val items: List<HomeRecommend> = listOf()
) {
    /**
     * Gson fills content from the JSON key "list", and its elements stay untyped.
     */
    data class HomeRecommend(
        val label: String = "", // 标签
        val styleType: Int = 0,
        val num: Int = 2,
        val column: Int = 2,
        val id: Int = 0,
        val order: Int = 0,
        @SerializedName("list")
        val content: List<Any> = listOf(),
        val ad: List<AD>,
    )
}
