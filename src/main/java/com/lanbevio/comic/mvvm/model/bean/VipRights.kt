/*
 * The vipRights reply: two lists of Right entries, each with a title, description and icon.
 */
package com.lanbevio.comic.mvvm.model.bean

data class VipRights(
    var vipRights: List<Right>? = null,
    var homeRights: List<Right>? = null
) {
    data class Right(
        var title: String? = null,
        var desc: String? = null,
        var icon: String? = null
    )
}
