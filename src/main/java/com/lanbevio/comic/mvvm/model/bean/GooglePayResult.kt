/*
 * Holds a Google purchase's product type and token together with its recharge outcome; isRenewal
 * uses the same 0/1 convention as GooglePayItem.
 */
package com.lanbevio.comic.mvvm.model.bean

data class GooglePayResult(
    var productType: Int,
    var purchaseToken: String,

    //充值结果
    var paySuccessHintText: String? = "", // 支付成功提示文案
    var numberOfGoldCoins: String?,
    var vipExpirationTime: String?,
    var isRenewal: Int = 0, // 0=非自动续费,1=自动续费
    var currency: String? = "", // 符合国际标准化组织的字母编码
    var comicId: String? = null, // 购买/解锁的漫画ID
)
