/*
 * Wraps the Play Billing client in suspend functions that answer with a BaseResponse whose message
 * is the code's name from response. Every public call goes through whenConnected, which connects
 * only if no connection is cached and otherwise returns the setup failure without running the
 * call. Purchases from a billing flow reach the single listener set by
 * setOnPurchasesUpdatedListener. release clears that listener, drops the cached connection and
 * ends the client's connection.
 */
package com.dratedor.pay

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * True when code is 0, which is BillingResponseCode.OK for the responses built here.
 */
inline val BaseResponse<*>.ok: Boolean
    get() = code == 0

/**
 * Google Play Billing for the SDK. Every response's code is the billing response code.
 */
class GooglePayer(context: Context) {

    /**
     * Read by the client's listener at each update, so a listener set after the client is built
     * still gets updates; while null, updates are dropped.
     */
    private var onPurchasesUpdated: ((BillingResult, List<Purchase>?) -> Unit)? = null

    private val billingClient = BillingClient.newBuilder(context)
        .setListener { billingResult, purchases -> onPurchasesUpdated?.invoke(billingResult, purchases) }
        .enablePendingPurchases()
        .build()

    /**
     * Cached connection state: set by whenConnected, cleared on disconnect and by release.
     */
    private var connected = false

    fun setOnPurchasesUpdatedListener(listener: (BillingResult, List<Purchase>?) -> Unit) {
        onPurchasesUpdated = listener
    }

    fun release() {
        onPurchasesUpdated = null
        connected = false
        billingClient.endConnection()
    }

    /**
     * Connects once, then runs block; a failed connection answers with its own code instead.
     */
    private suspend fun <T> whenConnected(block: suspend () -> BaseResponse<T>): BaseResponse<T> {
        // Suspends until setup finishes only when not connected; the isActive check stops a late
        // callback from resuming a continuation that was cancelled or already resumed.
        val code = if (connected) BillingResponseCode.OK else suspendCancellableCoroutine { continuation ->
            billingClient.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    if (continuation.isActive) continuation.resume(billingResult.responseCode)
                }

                override fun onBillingServiceDisconnected() {
                    // A disconnect only clears the flag, so the next call starts the connection
                    // again.
                    connected = false
                }
            })
        }
        // A failed setup code, e.g. SERVICE_UNAVAILABLE, becomes the response code with null data,
        // and block never runs.
        connected = code == BillingResponseCode.OK
        return if (connected) block() else result(code, null)
    }

    /**
     * The message is the code's name from response, or null for codes it does not list.
     */
    private fun <T> result(code: Int, data: T?) = BaseResponse(code, response(code), data)

    /**
     * The in-app purchases not consumed yet.
     */
    suspend fun queryPurchases(): BaseResponse<List<Purchase>> = whenConnected {
        suspendCancellableCoroutine { continuation ->
            val params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
            // Only INAPP purchases are listed; the list is passed as data whatever the code.
            billingClient.queryPurchasesAsync(params) { billingResult, purchases ->
                continuation.resume(result(billingResult.responseCode, purchases))
            }
        }
    }

    /**
     * Consumes the purchase on Google; data is its purchase token.
     */
    suspend fun consumePurchase(purchase: Purchase): BaseResponse<String> = whenConnected {
        suspendCancellableCoroutine { continuation ->
            val params = ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
            // A failed consume still resumes, with its code and the token the callback gives.
            billingClient.consumeAsync(params) { billingResult, purchaseToken ->
                continuation.resume(result(billingResult.responseCode, purchaseToken))
            }
        }
    }

    /**
     * A null productType means an in-app product.
     */
    suspend fun queryProductDetails(productId: String, productType: String?): BaseResponse<ProductDetails> = whenConnected {
        suspendCancellableCoroutine { continuation ->
            val product = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType(productType ?: BillingClient.ProductType.INAPP)
                .build()
            val params = QueryProductDetailsParams.newBuilder().setProductList(listOf(product)).build()
            billingClient.queryProductDetailsAsync(params) { billingResult, productDetails ->
                val details = productDetails.firstOrNull()
                // An OK answer with no product becomes ITEM_UNAVAILABLE, so data is non-null
                // whenever the code is OK.
                val resultCode = if (billingResult.responseCode == BillingResponseCode.OK && details == null)
                    BillingResponseCode.ITEM_UNAVAILABLE else billingResult.responseCode
                continuation.resume(result(resultCode, details))
            }
        }
    }

    /**
     * Launches the billing flow. The server order id goes out as the obfuscated profile id, the client
     * order id as the obfuscated account id; the purchase itself arrives through the listener.
     */
    suspend fun pay(activity: Activity, details: ProductDetails, clientOrderId: String, serverOrderId: String): BaseResponse<*> = whenConnected {
        // Products without subscription offers, such as in-app ones, get an empty token;
        // subscriptions use their first offer's token.
        val offerToken = details.subscriptionOfferDetails?.firstOrNull()?.offerToken ?: ""
        val params = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(
                listOf(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details).setOfferToken(offerToken).build())
            )
            .setObfuscatedAccountId(clientOrderId)
            .setObfuscatedProfileId(serverOrderId)
            .build()
        // The flow is launched on the main thread; its code only tells whether the launch worked,
        // and data is always null here.
        val billingResult = withContext(Dispatchers.Main) { billingClient.launchBillingFlow(activity, params) }
        result(billingResult.responseCode, null)
    }

    companion object {
        /**
         * Names the billing codes this class deals with; other codes, such as ERROR or
         * DEVELOPER_ERROR, map to null.
         */
        fun response(code: Int): String? = when (code) {
            BillingResponseCode.OK -> "OK"
            BillingResponseCode.USER_CANCELED -> "USER_CANCELED"
            BillingResponseCode.SERVICE_UNAVAILABLE -> "SERVICE_UNAVAILABLE"
            BillingResponseCode.ITEM_UNAVAILABLE -> "ITEM_UNAVAILABLE"
            BillingResponseCode.ITEM_ALREADY_OWNED -> "ITEM_ALREADY_OWNED"
            BillingResponseCode.ITEM_NOT_OWNED -> "ITEM_NOT_OWNED"
            else -> null
        }
    }
}
