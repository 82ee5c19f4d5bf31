/*
 * Starts and tracks payments. `init` builds a GooglePayer and an HttpRequester, and `pay` then
 * routes an OrderRequest by its payType. For the two web types, `pay` places a server order and
 * opens a web activity with the returned url. For the Google type, it first settles outstanding
 * purchases with the server and the billing client, then fetches product details, places a server
 * order and launches the billing flow. Only one Request is held at a time: `result` hands the
 * outcome to its callback on the main thread and clears it, and `event` tags each reported step
 * with that request's order ids. `init` must run before any other call, because the lateinit
 * fields are read on every path.
 */
package com.dratedor.pay

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import com.android.billingclient.api.BillingClient
import com.dratedor.pay.livpay.LivPayWebActivity
import com.dratedor.pay.payermax.PayerMaxWebActivity
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

object DrateDorPay {
    const val VERSION_NAME = "1.1.0"
    const val VERSION_CODE = 2

    const val ENV_DEV = "dev"
    const val ENV_PRO = "pro"

    /**
     * Values of the status passed to PayResult; PAY_STATUS_CANCEL is chosen only when the
     * purchases listener sees a USER_CANCELED billing response.
     */
    const val PAY_STATUS_SUCCESS = 1000
    const val PAY_STATUS_FAIL = 2000
    const val PAY_STATUS_CANCEL = 3000
    const val PAY_STATUS_PENDING = 4000

    /**
     * These strings are matched in `pay`; any other payType gets an immediate PAY_TYPE_ERROR
     * failure.
     */
    const val PAY_TYPE_GOOGLE = "GooglePay"
    const val PAY_TYPE_PAYER_MAX = "PayerMax"
    const val PAY_TYPE_LIV = "LivPay"

    const val GOOGLE_PRODUCT_TYPE_SUBS = BillingClient.ProductType.SUBS
    const val GOOGLE_PRODUCT_TYPE_INAPP = BillingClient.ProductType.INAPP

    /**
     * Both are set by `init`; reading either one before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var httpRequester: HttpRequester
    private lateinit var googlePayer: GooglePayer
    /**
     * The single in-flight payment: set by `initRequest`, cleared by `result`, and read by `event`
     * for the order ids it reports.
     */
    private var request: Request? = null

    fun getRandomUUID(): String {
        return UUID.randomUUID().toString()
    }

    fun init(
        context: Context,
        appId: String,
        iv: String,
        key: String,
        env: String = ENV_PRO
    ) {
        Log.d("DrateDorPay", "init appId = $appId  iv = $iv")
        // Calling `init` again releases the earlier GooglePayer before a new one replaces it.
        if (this::googlePayer.isInitialized) {
            googlePayer.release()
        }
        val payer = GooglePayer(context)
        // Billing updates arrive here on whatever thread GooglePayer uses, and the work moves to
        // Dispatchers.IO before the server is called.
        payer.setOnPurchasesUpdatedListener { billingResult, purchases ->
            Log.d(
                "DrateDorPay",
                "onPurchasesUpdatedListener billingResult = $billingResult purchasesSize = ${purchases?.size}"
            )
            MainScope().launch(Dispatchers.IO) {
                // A null or empty list means no purchase came back. USER_CANCELED maps to
                // PAY_STATUS_CANCEL and every other response code maps to PAY_STATUS_FAIL, with
                // the raw code and its GooglePayer.response text as details.
                if (purchases.isNullOrEmpty()) {
                    val payResult = PayResult(
                        if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED)
                            PAY_STATUS_CANCEL
                        else
                            PAY_STATUS_FAIL,
                        PayResult.Details(
                            billingResult.responseCode,
                            GooglePayer.response(billingResult.responseCode)
                        ),
                        PAY_TYPE_GOOGLE
                    )
                    result(payResult)
                    return@launch
                }
                // Each purchase is sent to the server concurrently and consumed with the billing
                // client only after a code 200 reply. Any PayResult the server returns goes to
                // `result`, which clears the request, so only the first one reaches the pay
                // callback.
                purchases.map {
                    async {
                        // Purchases without account identifiers are reported with an empty device
                        // id.
                        val deviceId = it.accountIdentifiers?.obfuscatedProfileId ?: ""
                        val consumeResponse =
                            httpRequester.consume(PAY_TYPE_GOOGLE, deviceId, it)
                        if (consumeResponse.code == 200) {
                            payer.consumePurchase(it)
                        }
                        consumeResponse.data?.let { result(it) }
                    }
                }.awaitAll()
            }
        }
        googlePayer = payer
        // The device id is passed to HttpRequester together with appId, iv, key and env, and every
        // server call in this object goes through that requester.
        val androidId = Settings.System.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        httpRequester = HttpRequester(appId, androidId, iv, key, env)
    }

    /**
     * Fetches the cashier list on IO and switches to the main dispatcher before calling back, so
     * the callback can touch UI.
     */
    private fun cashier(callback: (result: List<Cashier>) -> Unit) {
        MainScope().launch(Dispatchers.IO) {
            val cashierList = httpRequester.cashier()
            launch(Dispatchers.Main) {
                callback.invoke(cashierList)
            }
        }
    }

    @Synchronized
    private fun initRequest(
        activity: Activity,
        orderRequest: OrderRequest,
        function: ((PayResult) -> Unit)? = null
    ): Boolean {
        // Activities are compared by hashCode. If the held activity is null or differs from this
        // one, the new Request replaces the held one. A second `pay` from the same activity while
        // a request is held returns false.
        val previous = request?.activity?.get()
        // A new request is only accepted when no request is pending for this activity
        val init = previous == null || previous.hashCode() != activity.hashCode()
        if (init) {
            request = Request(WeakReferenceActivity(activity), orderRequest, function)
        }
        return init
    }

    /**
     * Delivers at most once per held request. The callback is launched on MainScope, which runs on
     * the main thread. onEnd is sent while the request still supplies its order ids, and then the
     * request is cleared, so later calls find nothing to deliver.
     */
    @Synchronized
    internal fun result(result: PayResult) {
        request?.let {
            val callback = it.onResult
            MainScope().launch {
                callback?.invoke(result)
            }
            event("onEnd", "result = $result")
        }
        request = null
    }

    /**
     * Asks the server for the outcome of serverOrderId and stamps clientOrderId on the returned
     * data before calling `result`. If no data comes back, nothing is delivered and the request
     * stays held.
     */
    internal fun onResult(
        payType: String,
        payStatus: Int,
        clientOrderId: String,
        serverOrderId: String
    ) {
        MainScope().launch(Dispatchers.IO) {
            val consumeResponse = httpRequester.consume(payType, serverOrderId)
            if (consumeResponse.data != null) {
                consumeResponse.data?.clientOrderId = clientOrderId
                result(consumeResponse.data!!)
            }
        }
    }

    fun pay(
        activity: Activity,
        orderRequest: OrderRequest,
        function: ((PayResult) -> Unit)? = null
    ) {
        Log.d("DrateDorPay", "pay order = $orderRequest")
        // When `initRequest` refuses, `pay` returns at once and the caller's function is never
        // invoked for this call.
        val init = initRequest(activity, orderRequest, function)
        if (!init) {
            return
        }
        event("onStart", "request = $request")
        when (orderRequest.payType) {
            PAY_TYPE_PAYER_MAX, PAY_TYPE_LIV -> {
                MainScope().launch(Dispatchers.IO) {
                    // 中台下单
                    val orderResponse = httpRequester.order(orderRequest)
                    // The orderSN is stored before the code check, so onOrder and the onEnd sent
                    // by `result` both carry the server order id.
                    request?.serverOrderId = orderResponse.data?.orderSN
                    event("onOrder", "response = $orderResponse")
                    if (orderResponse.code != 200) {
                        val payResult = PayResult(
                            PAY_STATUS_FAIL,
                            orderResponse.asPayResultDetails,
                            orderRequest.payType,
                            orderRequest.order
                        )
                        result(payResult)
                        return@launch
                    }
                    orderResponse.data?.let {
                        val clientOrderId = orderRequest.order
                        val url = it.data?.url
                        Log.d("DrateDorPay", "createOrder url = $url")
                        launch(Dispatchers.Main) {
                            val intent = when (orderRequest.payType) {
                                PAY_TYPE_PAYER_MAX -> {
                                    Intent(activity, PayerMaxWebActivity::class.java)
                                }
                                PAY_TYPE_LIV -> {
                                    Intent(activity, LivPayWebActivity::class.java)
                                }
                                else -> null
                            }
                            // The web activity receives payType, url and both order ids as extras.
                            val bundle = Bundle()
                            bundle.putString("payType", orderRequest.payType)
                            bundle.putString("url", url)
                            bundle.putString("clientOrderId", clientOrderId)
                            bundle.putString("serverOrderId", it.orderSN)
                            intent?.putExtras(bundle)
                            activity.startActivity(intent)
                            event("onStartActivity", "intent = $intent")
                        }
                    }
                }
            }
            PAY_TYPE_GOOGLE -> {
                // Capturing the instance locally keeps this flow on the same GooglePayer even if
                // `init` swaps the field while the coroutine runs.
                val googlePayer = googlePayer
                MainScope().launch(Dispatchers.IO) {
                    val response = googlePayer.queryPurchases()
                    event("onQueryPurchases", "response = $response")
                    // 拉取历史订单
                    if (!response.ok) {
                        val payResult = PayResult(
                            PAY_STATUS_FAIL,
                            response.asPayResultDetails,
                            orderRequest.payType,
                            orderRequest.order
                        )
                        result(payResult)
                        return@launch
                    }
                    // 消耗、关闭订单
                    var consumeResponse: BaseResponse<*>? = null
                    // Each existing purchase is handled concurrently. Only a failure on a purchase
                    // whose first product equals orderRequest.subject is recorded in
                    // consumeResponse; failures on other products are ignored.
                    response.data?.map { purchase ->
                        async {
                            val subject = purchase.products.firstOrNull()
                            val deviceId = purchase.accountIdentifiers?.obfuscatedProfileId ?: ""
                            // 消耗订单
                            val serverResponse =
                                httpRequester.consume(orderRequest.payType, deviceId, purchase)
                            event("onConsumePurchase: 中台", "response = $serverResponse")
                            // A non-200 server reply skips the billing consume for that purchase.
                            if (serverResponse.code != 200) {
                                if (orderRequest.subject == subject) {
                                    consumeResponse = serverResponse
                                }
                                return@async
                            }
                            // 消除中台订单后，在进行google消耗
                            val psResponse = googlePayer.consumePurchase(purchase)
                            event("onConsumePurchase: Google", "response = $psResponse")
                            if (!psResponse.ok && orderRequest.subject == subject) {
                                consumeResponse = psResponse
                            }
                        }
                    }?.awaitAll()
                    // A recorded failure stops the flow before any new order is placed. Server
                    // data that is already a PayResult is passed through unchanged; otherwise a
                    // FAIL result is built from the response.
                    consumeResponse?.let {
                        val data = it.data
                        val payResult = if (data is PayResult) {
                            data
                        } else {
                            PayResult(
                                PAY_STATUS_FAIL,
                                it.asPayResultDetails,
                                orderRequest.payType,
                                orderRequest.order
                            )
                        }
                        result(payResult)
                        return@launch
                    }
                    // 拉取商品详情
                    val detailsResponse =
                        googlePayer.queryProductDetails(
                            orderRequest.subject,
                            orderRequest.googleProductType
                        )
                    event("onQueryProductDetails", "response = $detailsResponse")
                    // If product details cannot be fetched for subject and googleProductType, the
                    // flow ends with FAIL before a server order exists.
                    if (!detailsResponse.ok) {
                        val payResult = PayResult(
                            PAY_STATUS_FAIL,
                            detailsResponse.asPayResultDetails,
                            orderRequest.payType,
                            orderRequest.order
                        )
                        result(payResult)
                        return@launch
                    }
                    // Once details are found, a server order is placed and its orderSN is stored
                    // for events, as in the web path.
                    detailsResponse.data?.let { details ->
                        // 中台下单
                        val orderResponse = httpRequester.order(orderRequest)
                        request?.serverOrderId = orderResponse.data?.orderSN
                        event("onOrder", "response = $orderResponse")
                        if (orderResponse.code != 200) {
                            val payResult = PayResult(
                                PAY_STATUS_FAIL,
                                orderResponse.asPayResultDetails,
                                orderRequest.payType,
                                orderRequest.order
                            )
                            result(payResult)
                            return@launch
                        }
                        orderResponse.data?.let {
                            Log.d("DrateDorPay", "createOrder orderSN = ${it.orderSN}")
                            // 检测订单信息，拉起google支付
                            val clientOrderId = orderRequest.order
                            // A missing orderSN becomes an empty string for the billing flow.
                            val serverOrderId = it.orderSN ?: ""
                            val payResponse = googlePayer.pay(
                                activity,
                                details,
                                clientOrderId,
                                serverOrderId
                            )
                            event("onPay", "response = $payResponse")
                            // Only a failed launch calls `result` here. After a successful launch
                            // the request stays held until another path, such as the purchases
                            // listener set in `init`, calls `result`.
                            if (!payResponse.ok) {
                                val payResult = PayResult(
                                    PAY_STATUS_FAIL,
                                    payResponse.asPayResultDetails,
                                    orderRequest.payType,
                                    clientOrderId,
                                    serverOrderId
                                )
                                result(payResult)
                                return@launch
                            }
                        }
                    }
                }
            }
            else -> {
                // An unknown payType fails at once with code 100001 and PAY_TYPE_ERROR, and
                // `result` clears the request that was just stored.
                val payResult = PayResult(
                    PAY_STATUS_FAIL,
                    PayResult.Details(100001, "PAY_TYPE_ERROR"),
                    orderRequest.payType,
                    orderRequest.order
                )
                result(payResult)
            }
        }
    }

    /**
     * Settles leftover purchases with no request involved. Each purchase is sent to the server and
     * consumed with the billing client only after a 200 reply, and no outcome is passed to
     * `result`.
     */
    private fun consumePurchase() {
        val googlePayer = googlePayer
        MainScope().launch(Dispatchers.IO) {
            // 消耗历史订单
            val response = googlePayer.queryPurchases()
            response.data?.map { purchase ->
                async {
                    val deviceId = purchase.accountIdentifiers?.obfuscatedProfileId ?: ""
                    val consumeResponse =
                        httpRequester.consume(PAY_TYPE_GOOGLE, deviceId, purchase)
                    if (consumeResponse.code == 200) {
                        googlePayer.consumePurchase(purchase)
                    }
                }
            }?.awaitAll()
        }
    }

    /**
     * Each event carries the held request's order ids, which are null when no request is held,
     * plus the current time in milliseconds. It is sent through `httpRequester`, so `init` must
     * have run first.
     */
    internal fun event(key: String, value: String) {
        val event = BaseEvent(
            request?.clientOrderId,
            request?.serverOrderId,
            key,
            value,
            System.currentTimeMillis()
        )
        httpRequester.event(event)
    }
}
