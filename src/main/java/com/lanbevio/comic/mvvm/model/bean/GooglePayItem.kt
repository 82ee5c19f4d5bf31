package com.lanbevio.comic.mvvm.model.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * google支付信息
 */
@Parcelize
data class GooglePayItem(
    var productId: String,
    var money: String,
    var orderSn: String,
    var payType: String,
    var currency: String, // 支付货币类型
    var isRenewal: Int = 0, // 0=非自动续费,1=自动续费
    var comicId: String? = null, // 订单购买的漫画id
) : Parcelable
