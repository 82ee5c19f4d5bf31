/*
 * Sends the SDK's payment calls to the payment service: each method builds a JSON body, encrypts
 * it with one shared AESEncryptor, posts it through HttpUtils to a URL from getHost, and decrypts
 * and parses the reply's data field into model objects. Every request gets fresh headers from
 * getRequestHeaders. event does not wait for its reply. cashier, order and consume suspend and
 * catch exceptions around the request, so parse and network failures come back as null fields or a
 * code -1 result. consume posts to the notify endpoint first and, unless that gives code 200,
 * posts the same encrypted body to the verification endpoint.
 */
package com.dratedor.pay

import android.util.Log
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.UUID

/**
 * 请求工具
 */
class HttpRequester(private val appId: String, private val androidId: String?, iv: String, key: String, private val env: String) {
    /**
     * Built once from iv and key and used by every method, both to encrypt request bodies and to
     * decrypt reply data, so both directions rely on the same key and IV.
     */
    private val aesEncryptor = AESEncryptor(iv, key)

    private fun getHost(): String {
        // The setting dratedor.pay.host, when given, points the SDK at that host. Otherwise only
        // the exact value ENV_DEV selects the development host; anything else goes to production.
        System.getProperty("dratedor.pay.host")?.let { return it }
        return if (env == DrateDorPay.ENV_DEV) "https://devapi.payment-service.example/" else "https://api.payment-service.example/"
    }

    /**
     * Built anew on each call, so every request gets its own random TraceId. A null androidId is
     * sent as an empty DeviceId.
     */
    private fun getRequestHeaders(): Map<String, String> {
        val headers: MutableMap<String, String> = mutableMapOf()

        headers["AppId"] = appId
        headers["OS"] = "Android"
        headers["DeviceId"] = androidId ?: ""
        headers["TraceId"] = UUID.randomUUID().toString()
        headers["VersionCode"] = DrateDorPay.VERSION_CODE.toString()
        headers["VersionName"] = DrateDorPay.VERSION_NAME

        return headers
    }

    /**
     * 提交事件上报
     */
    fun event(event: BaseEvent) {
        // The caller does not wait and never sees the reply. The response is only logged, and
        // failures only print a stack trace.
        MainScope().launch(Dispatchers.IO) {
            try {
                // 请求参数
                val json = JSONObject()
                json.put("appSN", event.appSN)
                json.put("mpsSN", event.mpsSN)
                json.put("event", event.event)
                json.put("desc", event.desc)
                json.put("time", event.time)

                // If encryption yields null, an empty body is posted.
                val encrypt = aesEncryptor.encrypt(json.toString()) ?: ""
                val url = getHost() + "v1/sdk/event"
                val response = HttpUtils.post(url, getRequestHeaders(), encrypt)
                Log.d("DrateDorPay", "HttpRequester_event response = $response")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 查询支付方式列表
     */
    suspend fun cashier(): MutableList<Cashier> {
        // Returned as built. It stays empty on a non-200 reply, undecryptable data or a reply
        // without a "list" array.
        val list: MutableList<Cashier> = mutableListOf()
        try {
            // 请求参数
            val url = getHost() + "v1/cashier"
            val response = HttpUtils.post(url, getRequestHeaders())
            Log.d("DrateDorPay", "HttpRequester_cashier response = $response")

            if (response.code == 200) {
                val data = response.data
                // With null data this parses an empty string, and org.json's JSONObject throws on
                // that. The catch at the end then returns the list still empty.
                val decrypt = data?.let { aesEncryptor.decrypt(it) } ?: ""
                Log.d("DrateDorPay", "HttpRequester_cashier decrypt = $decrypt")

                val json = JSONObject(decrypt)

                // A missing or non-array "list" becomes null, which skips the loop.
                val jsonArray = try {
                    json.getJSONArray("list")
                } catch (e: Exception) {
                    null
                }

                if (jsonArray != null) {
                    for (i in 0 until jsonArray.length()) {
                        // Entries that are not objects are skipped. Objects missing payType or
                        // name are still added with null fields, so [{"name":"Card"}, 5] yields
                        // one Cashier(payType=null, name="Card").
                        val jsonObject = try {
                            jsonArray.getJSONObject(i)
                        } catch (e: Exception) {
                            null
                        } ?: continue
                        val payType = try {
                            jsonObject.getString("payType")
                        } catch (e: Exception) {
                            null
                        }
                        val name = try {
                            jsonObject.getString("name")
                        } catch (e: Exception) {
                            null
                        }
                        list.add(Cashier(payType = payType, name = name))
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return list
    }

    /**
     * 下单
     */
    suspend fun order(orderRequest: OrderRequest): BaseResponse<OrderResponse> {
        // Starts as a failure. Code and msg are copied from the reply before the 200 check, so a
        // non-200 reply returns the server's code and msg with data null.
        val result: BaseResponse<OrderResponse> = BaseResponse(code = -1, msg = null, data = null)
        try {
            // 请求参数
            val json = JSONObject()
            json.put("order", orderRequest.order)
            json.put("payType", orderRequest.payType)
            json.put("subject", orderRequest.subject)
            json.put("currency", orderRequest.currency)
            json.put("money", orderRequest.money)
            json.put("productType", orderRequest.productType)
            json.put("userId", orderRequest.userId)
            json.put("username", orderRequest.username)
            json.put("details", orderRequest.details)
            val encrypt = aesEncryptor.encrypt(json.toString()) ?: ""
            // 开始请求
            val url = getHost() + "v1/order/create"
            val response = HttpUtils.post(url, getRequestHeaders(), encrypt)
            result.code = response.code
            result.msg = response.msg
            Log.d("DrateDorPay", "HttpRequester_order response = $response")

            if (response.code == 200) {
                val data = response.data
                val decrypt = data?.let { aesEncryptor.decrypt(it) } ?: ""
                Log.d("DrateDorPay", "HttpRequester_order decrypt = $decrypt")

                // Undecryptable or empty data makes this throw. The catch then replaces msg with
                // the exception text, while code stays 200 and data stays null.
                val jsonObject = JSONObject(decrypt)

                val payType = try {
                    jsonObject.getString("payType")
                } catch (e: Exception) {
                    null
                }
                val orderSN = try {
                    jsonObject.getString("orderSN")
                } catch (e: Exception) {
                    null
                }
                // A missing "data" object gives orderData null. An object without "url" gives
                // OrderResponseData(url = null).
                val orderData: OrderResponse.OrderResponseData? = try {
                    val dataObject = jsonObject.getJSONObject("data")
                    val dataUrl = try {
                        dataObject.getString("url")
                    } catch (e: Exception) {
                        null
                    }
                    OrderResponse.OrderResponseData(url = dataUrl)
                } catch (e: Exception) {
                    null
                }

                // data is set only when the reply carries a non-empty orderSN, so code 200 with
                // null data is a possible result.
                if (orderSN != null && orderSN.isNotEmpty()) {
                    val orderResponse = OrderResponse(
                        payType = payType,
                        orderSN = orderSN,
                        data = orderData
                    )
                    result.data = orderResponse
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // code keeps its last value: -1 if the request never returned, or the server's code if
            // parsing failed.
            result.msg = "${e.javaClass.name}: ${e.message}"
        }
        return result
    }

    /**
     * 消耗
     */
    suspend fun consume(payType: String, serverOrderId: String, purchase: Purchase? = null): BaseResponse<PayResult> {
        // Starts as failed (code -1, payStatus PAY_STATUS_FAIL) so any path that does not reach a
        // server reply still returns a usable result with the order and account IDs filled in.
        val result: BaseResponse<PayResult> = BaseResponse(
            code = -1, msg = null, data = PayResult(
                payStatus = DrateDorPay.PAY_STATUS_FAIL,
                details = null,
                payType = payType,
                clientOrderId = purchase?.accountIdentifiers?.obfuscatedAccountId,
                serverOrderId = serverOrderId
            )
        )
        // Reused for the notify request and the verification request.
        var url: String

        // 请求参数
        val json = JSONObject()
        json.put("payType", payType)
        json.put("orderSN", serverOrderId)
        if (purchase != null) {
            // Purchase对象转换成JSONObject对象
            val jsonPurchase = JSONObject()
            jsonPurchase.put("orderId", purchase.orderId)
            jsonPurchase.put("packageName", purchase.packageName)
            // Only the first product ID is sent. It is null when the purchase lists no products.
            jsonPurchase.put("productId", purchase.products.firstOrNull())
            jsonPurchase.put("purchaseTime", purchase.purchaseTime)
            jsonPurchase.put("purchaseState", purchase.purchaseState)
            jsonPurchase.put("purchaseToken", purchase.purchaseToken)
            jsonPurchase.put("obfuscatedAccountId", purchase.accountIdentifiers?.obfuscatedAccountId)
            jsonPurchase.put("obfuscatedProfileId", purchase.accountIdentifiers?.obfuscatedProfileId)
            jsonPurchase.put("quantity", purchase.quantity)
            jsonPurchase.put("acknowledged", purchase.isAcknowledged)

            json.put("googlePurchase", jsonPurchase)
        }
        // Encrypted once, before either try block, and posted unchanged to both endpoints. An
        // exception while building or encrypting the body is not caught here.
        val encrypt = aesEncryptor.encrypt(json.toString()) ?: ""

        try {
            // 开始请求
            url = getHost() + "v1/notify/android"
            val response = HttpUtils.post(url, getRequestHeaders(), encrypt)
            result.code = response.code
            result.msg = response.msg
            Log.d("DrateDorPay", "HttpRequester_consume response = $response")

            if (response.code == 200) {
                val data = response.data
                val decrypt = data?.let { aesEncryptor.decrypt(it) } ?: ""
                Log.d("DrateDorPay", "HttpRequester_order decrypt = $decrypt")

                val jsonObject = JSONObject(decrypt)
                val payStatus = try {
                    jsonObject.getInt("payStatus")
                } catch (e: Exception) {
                    null
                }
                val details: PayResult.Details? = try {
                    val detailsObject = jsonObject.getJSONObject("details")
                    val detailsCode = try {
                        detailsObject.getInt("code")
                    } catch (e: Exception) {
                        // A details object without "code" reports 0.
                        0
                    }
                    val detailsMsg = try {
                        detailsObject.getString("msg")
                    } catch (e: Exception) {
                        null
                    }
                    PayResult.Details(code = detailsCode, msg = detailsMsg)
                } catch (e: Exception) {
                    null
                }

                // A reply without payStatus falls back to PAY_STATUS_FAIL, the same value the result
                // started with.
                result.data?.payStatus = payStatus ?: DrateDorPay.PAY_STATUS_FAIL
                // Replaces any earlier details. details is null when the reply has no "details"
                // object.
                result.data?.details = details
            } else {
                // On a non-200 reply, details carry the server's code and msg.
                result.data?.details = PayResult.Details(code = response.code, msg = response.msg)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // result.code stays -1 unless the reply arrived first, so this path also falls through
            // to verification.
            result.data?.details = PayResult.Details(code = -1, msg = "${e.javaClass.name}: ${e.message}")
        }

        if (result.code == 200) {
            return result
        }

        // 订单验证
        try {
            // 开始请求
            url = getHost() + "v1/bill/verification-android"
            val response = HttpUtils.post(url, getRequestHeaders(), encrypt)
            // Only the code and msg of the verification reply are kept. Its data is not parsed, so
            // payStatus and the details from the notify step stay as they were.
            result.code = response.code
            result.msg = response.msg
        } catch (e: Exception) {
            e.printStackTrace()
            // Replaces the notify step's details. code and msg keep their notify values.
            result.data?.details = PayResult.Details(code = -1, msg = "${e.javaClass.name}: ${e.message}")
        }
        return result
    }
}
