package com.lanbevio.comic.mvvm.model.bean

/**
 * The signed-in user. vipLevel 7 is SVIP; isEternity 1 means the VIP never expires.
 */
data class UserInfo(
    var id: String? = null,
    var idnumber: String? = null,
    var username: String? = null,
    var thumb: String? = null,
    var token: String? = null,
    var isTourist: Int = 0,
    var isVip: Int = 0,
    var vipLevel: Int = 0,
    var vipetime: String? = null,
    var isEternity: Int = 0,
    var isSubscriberVip: Int = 0,
    var vipProfileRetain: Int = 0,
    var auto_buy: Int = 0
)
