/*
 * Drives DrateDorPay through whole payments under Robolectric, against a StubServer started before
 * each test and stopped after it, with init taking its three arguments from string resources.
 * Results arrive through callbacks, so each is read through await with a lambda that stays null
 * until the result exists. The tests cover re-initialisation, paid and unpaid web pages, Google
 * payments, a purchase left unconsumed, refused requests and the events posted for one order.
 */
package com.dratedor.pay

import android.app.Activity
import android.content.Intent
import android.webkit.WebView
import com.android.billingclient.api.BillingClient
import com.dratedor.pay.livpay.LivPayWebActivity
import com.dratedor.pay.payermax.PayerMaxWebActivity
import com.lanbevio.comic.R
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import stubserver.StubServer
import stubserver.await
import stubserver.awaitSuspend
import stubserver.startServer

@RunWith(RobolectricTestRunner::class)
class DrateDorPayTest {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var server: StubServer
    /**
     * A started plain Activity that calls pay; shadowOf(host) reveals the activities it launched.
     */
    private val host: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Before
    fun start() {
        server = startServer()
        DrateDorPay.init(context, context.getString(R.string.pay_app_id), context.getString(R.string.pay_iv), context.getString(R.string.pay_key))
    }

    @After
    fun stop() = server.stop()

    /**
     * Only the client order id, pay type and money vary; "vip_month", "USD", "u-1" and the INAPP
     * product type stay fixed.
     */
    private fun order(client: String, payType: String, money: String = "4.99") =
        OrderRequest(client, payType, "vip_month", "USD", money, "u-1", googleProductType = BillingClient.ProductType.INAPP)

    /**
     * pay returns at once; the returned lambda gives null until DrateDorPay calls back, and that
     * result afterwards.
     */
    private fun pay(request: OrderRequest): () -> PayResult? {
        var result: PayResult? = null
        DrateDorPay.pay(host, request) { result = it }
        return { result }
    }

    /** Opens the web page the SDK started; paid, the page's POST pays the order; then the page calls android.finish. */
    private fun payOnPage(type: Class<out Activity>, paid: Boolean): Activity {
        val intent: Intent = await { shadowOf(host).nextStartedActivity }
        assertEquals(type.name, intent.component!!.className)
        val page = Robolectric.buildActivity(type, intent).setup().get()
        val webView = page.findViewById<WebView>(R.id.wb)
        val url = shadowOf(webView).lastLoadedUrl
        // The page must load the stub server's pay/ path with the server order id the SDK put in
        // the intent.
        assertEquals(server.url() + "pay/" + intent.getStringExtra("serverOrderId"), url)
        // Reading responseCode makes the POST actually go out and complete before the page
        // reports.
        if (paid) (URL(url).openConnection() as HttpURLConnection).run { requestMethod = "POST"; responseCode }
        val android = shadowOf(webView).getJavascriptInterface("android")
        // finish is reached by reflection on whatever object was registered as android; 1 reports
        // paid and 0 not, and the page must be finishing afterwards.
        android.javaClass.getMethod("finish", Int::class.java).invoke(android, if (paid) 1 else 0)
        assertTrue(page.isFinishing)
        return page
    }

    @Test
    fun initAgainReleasesTheFirstGooglePayer() {
        // Read by reflection: a second init must create a new payer and clear the first one's
        // onPurchasesUpdated, which was set.
        val first = ReflectionHelpers.getField<GooglePayer>(DrateDorPay, "googlePayer")
        assertTrue(ReflectionHelpers.getField<Any?>(first, "onPurchasesUpdated") != null)
        DrateDorPay.init(context, context.getString(R.string.pay_app_id), context.getString(R.string.pay_iv), context.getString(R.string.pay_key))
        assertNotSame(first, ReflectionHelpers.getField<GooglePayer>(DrateDorPay, "googlePayer"))
        assertNull(ReflectionHelpers.getField<Any?>(first, "onPurchasesUpdated"))
    }

    @Test
    fun paidWebPaymentEndsWithTheServersSuccess() {
        val result = pay(order("c-1", DrateDorPay.PAY_TYPE_PAYER_MAX))
        payOnPage(PayerMaxWebActivity::class.java, paid = true)
        val payResult = await(result)
        assertEquals(DrateDorPay.PAY_STATUS_SUCCESS to "c-1", payResult.payStatus to payResult.clientOrderId)
        // Success must also show on the server, where the order is marked paid.
        assertTrue(server.order(payResult.serverOrderId).paid)
    }

    @Test
    fun unpaidWebPaymentEndsInFailure() {
        val result = pay(order("c-2", DrateDorPay.PAY_TYPE_LIV))
        payOnPage(LivPayWebActivity::class.java, paid = false)
        val payResult = await(result)
        assertEquals(DrateDorPay.PAY_STATUS_FAIL to "c-2", payResult.payStatus to payResult.clientOrderId)
        assertEquals(1003, payResult.details!!.code)
    }

    @Test
    fun googlePaymentIsCancelledByDefaultAndSucceedsWithAPurchase() {
        // Without BillingClient.purchaseNextFlow() first, the Google flow is expected to end
        // cancelled.
        val cancelled = await(pay(order("c-3", DrateDorPay.PAY_TYPE_GOOGLE)))
        assertEquals(DrateDorPay.PAY_STATUS_CANCEL, cancelled.payStatus)
        BillingClient.purchaseNextFlow()
        val paid = await(pay(order("c-4", DrateDorPay.PAY_TYPE_GOOGLE)))
        assertEquals(DrateDorPay.PAY_STATUS_SUCCESS, paid.payStatus)
        assertTrue(server.order(paid.serverOrderId).paid)
        assertEquals("c-4", paid.clientOrderId)
    }

    @Test
    fun googlePaymentFirstConsumesAPurchaseLeftUnconsumed() {
        // Sets up a purchase that is bought but not consumed, by ordering through HttpRequester
        // and paying through a separate GooglePayer, outside DrateDorPay.
        val payer = GooglePayer(context)
        val serverOrder = awaitSuspend {
            HttpRequester(context.getString(R.string.pay_app_id), "", context.getString(R.string.pay_iv), context.getString(R.string.pay_key), "pro")
                .order(order("c-0", DrateDorPay.PAY_TYPE_GOOGLE))
        }.data!!.orderSN!!
        val details = awaitSuspend { payer.queryProductDetails("vip_month", null) }.data!!
        BillingClient.purchaseNextFlow()
        awaitSuspend { payer.pay(host, details, "c-0", serverOrder) }
        // The outer await waits for the query to return data, which must hold exactly that one
        // purchase.
        assertEquals(1, await { awaitSuspend { payer.queryPurchases() }.data }.size)
        // This payment ends cancelled, yet afterwards the earlier server order is paid and no
        // purchase is left.
        assertEquals(DrateDorPay.PAY_STATUS_CANCEL, await(pay(order("c-5", DrateDorPay.PAY_TYPE_GOOGLE))).payStatus)
        assertTrue(server.order(serverOrder).paid)
        assertEquals(0, awaitSuspend { payer.queryPurchases() }.data!!.size)
    }

    @Test
    fun failuresAndRefusals() {
        val failed = await(pay(order("c-6", DrateDorPay.PAY_TYPE_PAYER_MAX, money = "0")))
        assertEquals(DrateDorPay.PAY_STATUS_FAIL, failed.payStatus)
        assertEquals(PayResult.Details(1001, "invalid money"), failed.details)
        val unknown = await(pay(order("c-7", "Cash")))
        assertEquals(PayResult.Details(100001, "PAY_TYPE_ERROR"), unknown.details)
        val pending = pay(order("c-8", DrateDorPay.PAY_TYPE_PAYER_MAX))
        // A second pay while c-8 is pending never calls back and opens no page: c-8 completes,
        // refused stays null and no further activity starts.
        val refused = pay(order("c-9", DrateDorPay.PAY_TYPE_PAYER_MAX))
        payOnPage(PayerMaxWebActivity::class.java, paid = true)
        assertEquals("c-8", await(pending).clientOrderId)
        assertNull(refused())
        assertNull(shadowOf(host).nextStartedActivity)
    }

    @Test
    fun eachStepPostsAnEventWithTheOrderIds() {
        await(pay(order("c-10", DrateDorPay.PAY_TYPE_GOOGLE)))
        // The events for this order, found by appSN, are awaited until all six have arrived, then
        // keyed by event name.
        val events = await { server.events.filter { it["appSN"]?.asString == "c-10" }.takeIf { it.size == 6 } }.associateBy { it["event"].asString }
        assertEquals(setOf("onStart", "onQueryPurchases", "onQueryProductDetails", "onOrder", "onPay", "onEnd"), events.keys)
        // mpsSN on onOrder must be the server order for c-10, recur on onPay and onEnd, and be
        // absent from onStart.
        val serverOrder = events.getValue("onOrder")["mpsSN"].asString
        assertEquals("c-10", server.order(serverOrder).clientOrder)
        assertTrue(listOf("onPay", "onEnd").all { events.getValue(it)["mpsSN"].asString == serverOrder })
        assertNull(events.getValue("onStart")["mpsSN"])
    }
}
