/*
 * Runs each pay request through PayModel and the base launcher, handing success to the view method
 * of the same name and failure to view.onFail, except getUpgradeSVipInfo, which has its own
 * failure callback. Two steps add state: cashierDesk stores a 200 desk in Constant.orderDesk, and
 * pay tags the order with its comic id. The two getVipAndQueryCoupon calls instead use
 * payListAndCoupon, which fetches a pay list and a coupon in parallel and delivers both together
 * on the main thread.
 */
package com.lanbevio.comic.mvvm.viewmodel

import androidx.lifecycle.viewModelScope
import com.lanbevio.comic.constant.Constant
import com.lanbevio.comic.mvvm.contract.PayContract
import com.lanbevio.comic.mvvm.model.CouponModel
import com.lanbevio.comic.mvvm.model.PayModel
import com.lanbevio.comic.mvvm.view.utils.UserUtils
import com.melvitix.tools.base.BaseViewModel
import com.melvitix.tools.bean.Bean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class PayViewModelImpl : BaseViewModel<PayContract.PayView, PayContract.PayModel>(), PayContract.PayViewModel {

    /**
     * Created on first use, which only a coupon query for a non-VIP user with coupons enabled
     * reaches.
     */
    private val couponModel by lazy { CouponModel() }

    /**
     * The PayModel returned here backs every model call below.
     */
    override fun init(): PayModel = PayModel()

    override fun getPayList(type: Int) {
        launcher { model.getPayList(type) }.success { view.getPayList(it) }.fail { view.onFail(it) }.launch()
    }

    override fun getVipPayList(type: Int) {
        launcher { model.getVipPayList(type) }.success { view.getVipPayList(it) }.fail { view.onFail(it) }.launch()
    }

    override fun getVipPayListV2() {
        launcher { model.getVipPayListV2() }.success { view.getVipPayListV2(it) }.fail { view.onFail(it) }.launch()
    }

    /**
     * A 200 desk is also stored as Constant.orderDesk.
     */
    override fun cashierDesk() {
        launcher { model.cashierDesk() }
            .success {
                // A non-200 desk is not stored but still reaches the view.
                if (it.code == 200) Constant.orderDesk = it.data
                view.cashierDesk(it)
            }
            .fail { view.onFail(it) }
            .launch()
    }

    override fun payComment() {
        launcher { model.payComment() }.success { view.payComment(it) }.fail { view.onFail(it) }.launch()
    }

    override fun directPaymentToSVip() {
        launcher { model.getSVipPayItem() }.success { view.directPaymentToSVip(it) }.fail { view.onFail(it) }.launch()
    }

    override fun getVipAndQueryCoupon(type: Int) {
        // Differs from the V2 call only in which pay list is fetched and which view method
        // receives the pair.
        payListAndCoupon({ model.getVipPayList(type) }) { view.getVipAndQueryCoupon(it) }
    }

    override fun getVipAndQueryCouponV2() {
        payListAndCoupon({ model.getVipPayListV2() }) { view.getVipAndQueryCouponV2(it) }
    }

    /**
     * The pay list (index 0) and the coupon (index 1) are fetched in parallel. As in
     * NovelViewModelImpl, the coupon is queried only when config.coupon is 1 and the user is not
     * VIP, otherwise its slot is a code 200 Bean with null data; a query without an id also gets
     * null data; a failing part becomes code -1008 with the error text.
     */
    private fun payListAndCoupon(payList: suspend () -> Flow<Bean<*>>, deliver: (List<Bean<*>>) -> Unit) {
        // Both requests run off the main thread, and the view is called only after both finish.
        viewModelScope.launch(Dispatchers.IO) {
            // Both async blocks start before awaitAll, so the two requests overlap; for example, a
            // 300 ms list and a 200 ms coupon finish in about 300 ms.
            val beans = listOf(
                async { part { payList().first() } },
                async {
                    part {
                        if (Constant.config.coupon == 1 && !UserUtils.isVip()) {
                            couponModel.queryCoupon().first().apply { if (data?.id == null) data = null }
                        } else {
                            Bean<Any?>(200, "")
                        }
                    }
                }
            ).awaitAll()
            // The view is touched only on the main thread.
            launch(Dispatchers.Main) { deliver(beans) }
        }
    }

    /**
     * Catching here keeps one failing part from failing awaitAll and cancelling the other. For
     * example, a coupon IOException yields the pay list bean plus Bean(-1008,
     * "java.io.IOException: ...").
     */
    private suspend fun part(block: suspend () -> Bean<*>): Bean<*> = try {
        block()
    } catch (e: Exception) {
        Bean<Any?>(-1008, e.toString())
    }

    override fun deductVolume(orderSn: String) {
        launcher { model.deductVolume(orderSn) }.success { view.deductVolume(it) }.fail { view.onFail(it) }.launch()
    }

    override fun getUpgradeSVipInfo() {
        launcher { model.getUpgradeSVipInfo() }
            .success { view.getUpgradeSVipInfo(it) }
            .fail { view.getUpgradeSVipInfoFailed(it) }
            .launch()
    }

    override fun getRecommendations() {
        launcher { model.getRecommendations() }.success { view.getRecommendations(it) }.fail { view.onFail(it) }.launch()
    }

    override fun payResult() {
        launcher { model.payResult() }.success { view.payResult(it) }.fail { view.onFail(it) }.launch()
    }

    override fun orderResult(orderSn: String) {
        launcher { model.orderResult(orderSn) }.success { view.orderResult(it) }.fail { view.onFail(it) }.launch()
    }

    /**
     * The order comes back carrying the comic it was bought for.
     */
    override fun pay(id: String, payType: String, comicId: String?) {
        launcher { model.pay(id, payType) }
            .success {
                // With null data the comic id is dropped, and the bean still goes to the view.
                it.data?.comicId = comicId
                view.pay(it)
            }
            .fail { view.onFail(it) }
            .launch()
    }

    override fun googlePayVerify(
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
    ) {
        // All purchase fields pass to the model unchanged, comicId included even when null.
        launcher {
            model.googlePayVerify(
                orderId, packageName, productId, purchaseTime, purchaseState, purchaseToken,
                obfuscatedAccountId, obfuscatedProfileId, quantity, acknowledged, comicId
            )
        }.success { view.googlePayVerify(it) }.fail { view.onFail(it) }.launch()
    }

    override fun googlePayReport(userId: String, userName: String, originalBill: String, subtime: String, comicId: String?) {
        // Unlike googlePayVerify, this sends a null comicId as an empty string.
        launcher { model.googlePayReport(userId, userName, originalBill, subtime, comicId ?: "") }
            .success { view.googlePayReport(it) }
            .fail { view.onFail(it) }
            .launch()
    }
}
