/*
 * Declares the payment contract: PayModel's suspend functions each return a Flow of Bean for price
 * lists, cashier desk, comments, deduction, upgrade info, recommendations, orders and purchase
 * verification. PayView has a callback for each result plus two that take lists of Bean<*>, and
 * PayViewModel mirrors the requests with Unit-returning methods. Most view callbacks have empty
 * default bodies; getRecommendations, pay and googlePayVerify do not, so every implementer must
 * supply those three.
 */
package com.lanbevio.comic.mvvm.contract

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
import com.melvitix.tools.bean.Bean
import kotlinx.coroutines.flow.Flow

interface PayContract {
    interface PayModel {
        suspend fun getPayList(type: Int): Flow<Bean<List<PayItem>>>
        suspend fun getVipPayList(type: Int): Flow<Bean<VipPayItem>>
        suspend fun cashierDesk(): Flow<Bean<List<CheckoutCounter>>>
        suspend fun payComment(): Flow<Bean<List<List<VipComment>>>>
        suspend fun getSVipPayItem(): Flow<Bean<PayItem>>
        suspend fun getVipPayListV2(): Flow<Bean<VipPayItemV2>>
        suspend fun deductVolume(orderSn: String): Flow<Bean<Deduct>>
        suspend fun getUpgradeSVipInfo(): Flow<Bean<UpgradeSVipDetail>>
        suspend fun getRecommendations(): Flow<Bean<List<PayRecommendComic>>>
        suspend fun payResult(): Flow<Bean<PayResult>>
        suspend fun orderResult(orderSn: String): Flow<Bean<GooglePayResult>>
        suspend fun pay(id: String, payType: String): Flow<Bean<GooglePayItem>>

        /**
         * Every argument but comicId is required; comicId defaults to null both here and in the
         * view-model form.
         */
        suspend fun googlePayVerify(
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
            comicId: String? = null
        ): Flow<Bean<GooglePayResult>>

        suspend fun googlePayReport(
            userId: String, userName: String, originalBill: String, subtime: String, comicId: String
        ): Flow<Bean<Any>>
    }

    interface PayView {
        fun getPayList(bean: Bean<List<PayItem>>) {}
        fun getVipPayList(bean: Bean<VipPayItem>) {}
        fun getVipPayListV2(bean: Bean<VipPayItemV2>) {}
        fun cashierDesk(bean: Bean<List<CheckoutCounter>>) {}
        fun payComment(bean: Bean<List<List<VipComment>>>) {}
        fun directPaymentToSVip(bean: Bean<PayItem>) {}
        /**
         * The star projection drops each element's type argument, so reading one back needs a
         * cast; the view-model side takes a type value for this form but none for the V2 form.
         */
        fun getVipAndQueryCoupon(beanList: List<Bean<*>>) {}
        fun getVipAndQueryCouponV2(beanList: List<Bean<*>>) {}
        fun deductVolume(bean: Bean<Deduct>) {}
        fun getUpgradeSVipInfo(bean: Bean<UpgradeSVipDetail>) {}
        fun getUpgradeSVipInfoFailed(e: Throwable) {}

        fun getRecommendations(bean: Bean<List<PayRecommendComic>>)
        fun payResult(bean: Bean<PayResult>) {}
        fun orderResult(bean: Bean<GooglePayResult>) {}
        fun pay(bean: Bean<GooglePayItem>)
        fun googlePayVerify(bean: Bean<GooglePayResult>)
        fun googlePayReport(bean: Bean<Any>) {}
        fun onFail(e: Throwable) {}
    }

    interface PayViewModel {
        fun getPayList(type: Int)
        fun getVipPayList(type: Int)
        fun getVipPayListV2()
        fun cashierDesk()
        fun payComment()
        /**
         * No model function has this name; its callback takes Bean<PayItem>, the type
         * getSVipPayItem emits.
         */
        fun directPaymentToSVip()
        fun getVipAndQueryCoupon(type: Int)
        fun getVipAndQueryCouponV2()
        fun deductVolume(orderSn: String)
        fun getUpgradeSVipInfo()
        fun getRecommendations()
        fun payResult()
        fun orderResult(orderSn: String)
        /**
         * comicId is accepted here, but PayModel.pay takes only id and payType, so that model call
         * cannot receive it.
         */
        fun pay(id: String, payType: String, comicId: String? = null)
        fun googlePayVerify(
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
            comicId: String? = null
        )

        /**
         * comicId is nullable with a null default here, while PayModel.googlePayReport requires a
         * non-null String, so an implementation must supply a String before calling the model.
         */
        fun googlePayReport(
            userId: String, userName: String, originalBill: String, subtime: String, comicId: String? = null
        )
    }
}
