/*
 * Wraps the Google Play Billing client in an app-wide singleton for one-time and subscription
 * purchases. init stores four callbacks and builds the client, whose purchase listener sends each
 * result to success, cancel or fail. doPay chooses a path: renewal items go straight to the
 * product-details query, while other items first pass a purchase-history check; either way it ends
 * in launchPay, which opens the billing screen. Each step reads the shared isConnect flag, and
 * when it is false the step starts a reconnect and returns, so the caller must try again. comicId
 * and payItemInfo are set by doPay and read later by the asynchronous callbacks.
 */
package com.lanbevio.comic.mvvm.view.utils

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.lanbevio.comic.constant.Constant
import com.lanbevio.comic.mvvm.model.bean.GooglePayItem
import com.melvitix.tools.event.BaseEvent
import com.melvitix.tools.event.EventUtils
import com.melvitix.tools.utils.SharedPreferencesUtils
import java.util.Collections
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * A singleton, so every caller shares one client and one set of callbacks, and each init call
 * replaces the previous ones.
 */
object GooglePayUtil {
    /**
     * Set by doPay and read only when the purchase listener gets an OK result, so a second doPay
     * before that result arrives overwrites it.
     */
    private var comicId: String? = null
    /**
     * Holds the whole-unit price as text, truncated by integer division of micros in
     * querySkuDetails.
     */
    var amount: String = ""
    /**
     * Becomes the text "null" when the product has no one-time offer, because the template formats
     * a null value.
     */
    var currency: String = ""


    /**
     * Kept so that the history callback can go on to querySkuDetails after the asynchronous query
     * returns.
     */
    private var payItemInfo: GooglePayItem? = null

    private var billingClient: BillingClient? = null

    /**
     * 是否连接客户端
     */
    internal var isConnect = false

    /**
     * 是否存在未消耗订单
     */
    private var existUnconsumedOrder = false

    /**
     * 支付成功之后回调
     */
    internal var paySuccess: ((Purchase, String?) -> Unit)? = null

    /**
     * 失败回调
     */
    internal var payFail: ((String) -> Unit)? = null

    /**
     * 取消支付
     */
    internal var payCancel: (() -> Unit)? = null

    /**
     * 漏单会通过此回调返回数据
     */
    internal var needConsume: ((Purchase) -> Unit)? = null

    /*Google Play支付回调渠道和方式*/

    private fun payFail(str: String) = MainScope().launch {
        // Each wrapper starts a new MainScope coroutine, so the stored callback runs on the main
        // thread whatever thread billing reported on; inside, the name resolves to the property,
        // not to this function.
        payFail?.invoke(str)
    }

    private fun paySuccess(purchase: Purchase, comicId: String?) = MainScope().launch {
        paySuccess?.invoke(purchase, comicId)
    }

    private fun needConsume(purchase: Purchase) = MainScope().launch {
        needConsume?.invoke(purchase)
    }

    private fun payCancel() = MainScope().launch {
        payCancel?.invoke()
    }

    /**
     * Reflects only the last setup or disconnect callback, not a live check of the service.
     */
    fun getConnectionState(): Boolean {
        return isConnect
    }

    /**
     * 连接Google服务
     */
    private fun connectToGooglePlay() {
        // The connection is asynchronous: isConnect stays false until onBillingSetupFinished
        // reports OK, so a call made right after this one still sees "not connected".
        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                val code = billingResult.responseCode
                if (code == BillingClient.BillingResponseCode.OK) {
                    //client已连接
                    isConnect = true
                } else {
                    isConnect = false
                    log("Connect to Google failed, code = $code")
                }
            }

            // Nothing reconnects here; the next method that finds isConnect false starts the
            // reconnect.
            override fun onBillingServiceDisconnected() {
                //client已断开
                isConnect = false
            }
        })
    }

    /**
     * 初始化BillingClient
     * @param context: 上下文
     * @param success: 支付成功回调
     * @param fail: 支付失败回调
     * @param cancel: 支付取消回调
     * @param needConsume: 需要消耗的订单
     */
    fun init(
        context: Context,
        success: (purchase: Purchase, comicId: String?) -> Unit,
        fail: (error: String) -> Unit,
        cancel: () -> Unit,
        needConsume: (Purchase) -> Unit,
    ) {
        this.paySuccess = success
        this.payFail = fail
        this.payCancel = cancel
        this.needConsume = needConsume
        // Ends the old connection before replacing it, so a repeated init does not leave a second
        // client connected.
        billingClient?.endConnection()
        billingClient = null
        billingClient = BillingClient.newBuilder(context)
            .setListener { billingResult, purchases ->
                val code = billingResult.responseCode
                when (code) {
                    BillingClient.BillingResponseCode.OK -> {
                        // An OK result with no purchases is reported as a failure, not as a
                        // success.
                        if (purchases.isNullOrEmpty()) {
                            payFail("Google pay failed, purchases is null")
                        } else purchases[0].let {
                            paySuccess(it, comicId)
                        }
                    }

                    BillingClient.BillingResponseCode.USER_CANCELED -> {
                        payCancel()
                    }

                    // The unconsumed purchase behind this code is picked up later by
                    // queryHistoryPurchase, which passes it to needConsume.
                    BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                        //商品已购买，也视为支付失败
                        payFail("Item already owned")
                    }

                    else -> {
                        payFail("Google pay failed, code = $code")
                    }
                }
            }
            .enablePendingPurchases()
            .build()

        //连接客户端
        connectToGooglePlay()
    }

    /**
     * 开启支付，查询购买历史
     * @param activity: 当前activity
     * @param itemInfo: 商品详情
     * @param comicId: 漫画id
     */
    fun doPay(activity: Activity, itemInfo: GooglePayItem, comicId: String? = null) {
        //发起支付时，先连接Google商店
        if (!isConnect) {
            // The failure is reported at once, and the reconnect only prepares a later doPay; this
            // attempt is not resumed.
            payFail("Google Play is not connected")
            connectToGooglePlay()
            return
        }

        log("doPay, itemInfo = $itemInfo")

        payItemInfo = itemInfo
        // Qualified because the comicId parameter shadows the property.
        GooglePayUtil.comicId = comicId
        // isRenewal equal to 1 skips the history check and queries a subscription; any other value
        // checks for pending one-time purchases first.
        if (itemInfo.isRenewal == 1) {
            querySkuDetails(activity, itemInfo, true)
        } else {
            queryHistoryPurchase(activity, true)
        }
    }

    /**
     * 查询历史购买项（也相当于查询订单）
     */
    fun queryHistoryPurchase(activity: Activity,isFromPay:Boolean=false) {
        if (!isConnect) {
            connectToGooglePlay()
            return
        }

        log("Query history purchase")

        // Only INAPP purchases are queried, so subscriptions never reach needConsume.
        billingClient?.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP)
                .build()
        ) { billingResult, it ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                log("Query history purchase result is OK,purchase size = ${it.size}")

                //查询订单结果回调成功，赋值是否存在待处理订单
                existUnconsumedOrder = it.isNotEmpty()
                // Each pending purchase goes to needConsume, which is expected to lead to consume
                // with its token.
                it.forEach { purchase ->
                    needConsume(purchase)
                }
                log("Query history purchase success, existUnconsumedOrder = $existUnconsumedOrder, isFromPay = $isFromPay")
                // Payment continues only when there is no pending purchase; otherwise a pay
                // attempt ends here with neither a success nor a fail callback.
                if (!existUnconsumedOrder && isFromPay) {
                    payItemInfo?.let { pi ->
                        querySkuDetails(activity, pi)
                    } ?: run {
                        payFail("Query history purchase failed")
                    }
                }
            } else {
                // When the query was not started by a payment, a failed result is dropped
                // silently.
                if (isFromPay) {
                    //查询历史订单，失败也算是支付失败
                    payFail("Query history purchase failed, code = ${billingResult.responseCode}")
                }
            }
        }
    }

    /**
     * 消费订单
     * @param purchaseToken: 待消费的token
     */
    fun consume(purchaseToken: String) {
        //消费商品前连接Google商店
        if (!isConnect) {
            // The token is not kept while reconnecting, so the caller has to call consume again.
            connectToGooglePlay()
            return
        }

        val consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build()
        val consumeListener = ConsumeResponseListener { billingResult, _ ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                //消费订单成功
                log("Consume success")
                //重置订单状态
                EventUtils.post(BaseEvent(140,null))
                // Cleared after any single successful consume, even if several purchases were
                // pending.
                existUnconsumedOrder = false
            } else {
                //订单消费失败
                log("Consume failed, code = ${billingResult.responseCode}")
            }
        }
        billingClient?.consumeAsync(consumeParams, consumeListener)
    }

    /*Private methods*/

    /**
     * 查询SKU详情
     * @description 在调起支付界面时，主动查询
     */
    private fun querySkuDetails(
        activity: Activity,
        payItemInfo: GooglePayItem,
        isSubscription: Boolean = false,
    ) {
        if (!isConnect) {
            //发起支付时，先连接Google商店
            payFail("Google Play is not connected")
            connectToGooglePlay()
            return
        }

        log("Query sku details, payItemInfo = $payItemInfo")

        //查询详细信息
        val productList = arrayListOf<QueryProductDetailsParams.Product>()
        // Always exactly one product, typed SUBS or INAPP to match the path doPay chose.
        productList.add(
            QueryProductDetailsParams.Product.newBuilder().setProductId(payItemInfo.productId)
                .setProductType(
                    if (isSubscription) BillingClient.ProductType.SUBS else BillingClient.ProductType.INAPP
                ).build()
        )
        val queryParams = QueryProductDetailsParams.newBuilder().setProductList(productList)
        //查询商品详情,需要Google商店回应查询结果
        billingClient?.queryProductDetailsAsync(
            queryParams.build()
        ) { billingResult, productDetails ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                //Google信息查询成功，开启Google支付流程
                if (productDetails.isNotEmpty()) {
                    // Only the first returned detail is used.
                    val product = productDetails[0]
                    if (null != product) {
                        //记录价格（微单位换算）并支付
                        amount = "${(product.oneTimePurchaseOfferDetails?.priceAmountMicros ?: 0L)/1000000}"
                        currency = "${product.oneTimePurchaseOfferDetails?.priceCurrencyCode}"
                        // Overwritten on every successful query, so the stored values describe the
                        // most recent product queried.
                        SharedPreferencesUtils.put("google_pay_amount",amount)
                        SharedPreferencesUtils.put("google_pay_currency",currency)
                        launchPay(activity, product, payItemInfo)
                    } else {
                        payFail("Query sku details failed, product is null")
                    }
                } else {
                    payFail("Query sku details failed, productDetails is empty")
                }
            } else {
                payFail("Query sku details failed, code = ${billingResult.responseCode}")
            }
        }
    }

    /**
     * 启动支付流程
     */
    private fun launchPay(
        activity: Activity,
        productDetails: ProductDetails,
        payItemInfo: GooglePayItem,
    ) {
        if (!isConnect) {
            //发起支付时，先连接Google商店
            payFail("Google Play is not connected")
            connectToGooglePlay()
            return
        }

        log("Launch pay, productDetails = $productDetails, payItemInfo = $payItemInfo")

        //订阅商品取第一个优惠的offerToken，一次性商品为空
        val offerToken =
            if (productDetails.subscriptionOfferDetails.isNullOrEmpty()) ""
            else productDetails.subscriptionOfferDetails!![0].offerToken

        val productDetailsParamsList = Collections.singletonList(
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                .setOfferToken(offerToken)
                .build()
        )

        // Sends the current user id and the item's orderSn with the purchase, so the returned
        // Purchase can be matched to this order.
        val billingFlowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList)
            .setObfuscatedAccountId(Constant.userId)
            .setObfuscatedProfileId(payItemInfo.orderSn)
            .build()

        //启动支付页面
        when (billingClient?.launchBillingFlow(activity, billingFlowParams)?.responseCode) {
            BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> {
                payFail("Google service is not available")
            }

            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                payFail("Item not consumed")
            }
        }
    }
}
