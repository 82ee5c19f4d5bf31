/*
 * Supplies the data layer for the payment screens. Each method forwards its arguments unchanged to
 * one call on a Retrofit-built ApiUrl.Pay service and wraps that call in the base module's flow
 * helper, so callers collect a Flow of the server's Bean envelope. The only state is the api
 * instance, and the methods need no particular call order.
 */
package com.lanbevio.comic.mvvm.model

import com.lanbevio.comic.mvvm.contract.PayContract
import com.lanbevio.comic.mvvm.model.api.ApiUrl
import com.lanbevio.comic.mvvm.model.bean.CheckoutCounter
import com.lanbevio.comic.mvvm.model.bean.Deduct
import com.lanbevio.comic.mvvm.model.bean.GooglePayItem
import com.lanbevio.comic.mvvm.model.bean.GooglePayResult
import com.lanbevio.comic.mvvm.model.bean.PayItem
import com.lanbevio.comic.mvvm.model.bean.PayRecommendComic
import com.lanbevio.comic.mvvm.model.bean.PayResult
import com.lanbevio.comic.mvvm.model.bean.UpgradeSVipDetail
import com.lanbevio.comic.mvvm.model.bean.VipComment
import com.lanbevio.comic.mvvm.model.bean.VipPayItem
import com.lanbevio.comic.mvvm.model.bean.VipPayItemV2
import com.melvitix.tools.base.BaseModel
import com.melvitix.tools.base.flow
import com.melvitix.tools.bean.Bean
import com.melvitix.tools.utils.createRetrofit

import kotlinx.coroutines.flow.Flow

class PayModel : BaseModel<ApiUrl.Pay>(), PayContract.PayModel {
    /**
     * Built once per PayModel from ApiUrl().baseUrl, and every method below goes through this one
     * service instance.
     */
    override val api: ApiUrl.Pay =
        createRetrofit(ApiUrl().baseUrl).create(ApiUrl.Pay::class.java)

    /**
     * flow here is the helper from com.melvitix.tools.base, not the kotlinx builder. The block
     * returns the API call's result as its last expression and does not call emit.
     */
    override suspend fun getPayList(type: Int): Flow<Bean<List<PayItem>>> = flow {
        api.getPayList(type)
    }

    override suspend fun getVipPayList(type: Int): Flow<Bean<VipPayItem>> = flow {
        api.getVipPayList(type)
    }

    override suspend fun getVipPayListV2(): Flow<Bean<VipPayItemV2>> = flow {
        api.getVipPayListV2()
    }

    /**
     * The id and payType strings are sent as given, and the reply is typed as a GooglePayItem.
     */
    override suspend fun pay(id: String, payType: String): Flow<Bean<GooglePayItem>> = flow {
        api.pay(id, payType)
    }

    override suspend fun cashierDesk(): Flow<Bean<List<CheckoutCounter>>> = flow {
        api.cashierDesk()
    }

    override suspend fun payResult(): Flow<Bean<PayResult>> = flow {
        api.payResult()
    }

    /**
     * Both this method and deductVolume take an orderSn, so the same order number serves both the
     * status lookup and the deduction.
     */
    override suspend fun orderResult(orderSn: String): Flow<Bean<GooglePayResult>> = flow {
        api.orderResult(orderSn)
    }

    /**
     * The nested list type means the data arrives as a list of groups of VipComment, not as a flat
     * list.
     */
    override suspend fun payComment(): Flow<Bean<List<List<VipComment>>>> = flow {
        api.payComment()
    }

    override suspend fun googlePayVerify(
        orderId: String,
        packageName: String,
        productId: String,
        purchaseTime: Long,
        purchaseState: Int,
        purchaseToken: String,
        obfuscatedAccountId: String,
        obfuscatedProfileId: String,
        quantity: Int,
        acknowledged: Boolean,
        comicId: String?
    ): Flow<Bean<GooglePayResult>> = flow {
        // Arguments are passed by position, so their order here must match the parameter order
        // declared in ApiUrl.Pay. A null comicId is forwarded as null.
        api.googlePayVerify(
            orderId,
            packageName,
            productId,
            purchaseTime,
            purchaseState,
            purchaseToken,
            obfuscatedAccountId,
            obfuscatedProfileId,
            quantity,
            acknowledged,
            comicId
        )
    }

    override suspend fun googlePayReport(
        userId: String,
        userName: String,
        originalBill: String,
        subtime: String,
        comicId: String
    ): Flow<Bean<Any>> = flow {
        // Unlike googlePayVerify, comicId is non-null here. The result is typed Bean<Any>, so
        // callers get no typed data back.
        api.googlePayReport(userId, userName, originalBill, subtime, comicId)
    }

    override suspend fun deductVolume(orderSn: String): Flow<Bean<Deduct>> = flow {
        // The contract's deductVolume maps to the API method named deductingVolume.
        api.deductingVolume(orderSn)
    }

    override suspend fun getRecommendations(): Flow<Bean<List<PayRecommendComic>>> = flow {
        api.getRecommendations()
    }
    override suspend fun getUpgradeSVipInfo(): Flow<Bean<UpgradeSVipDetail>> = flow {
        api.getUpgradeSVipInfo()
    }
    /**
     * Returns a single PayItem, where getPayList yields a List of them.
     */
    override suspend fun getSVipPayItem(): Flow<Bean<PayItem>> = flow {
        api.getSVipPayItem()
    }
}
