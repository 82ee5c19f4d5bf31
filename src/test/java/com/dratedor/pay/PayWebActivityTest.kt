/*
 * Checks under Robolectric that both payment web screens show their pay type as the title, contain
 * the frame and image views, and load the given URL into their WebView. open builds the activity
 * from an intent carrying identical extras, and assertShows reads the resulting views. The two
 * tests differ only in the activity class and the pay type constant.
 */
package com.dratedor.pay

import android.app.Activity
import android.content.Intent
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.dratedor.pay.livpay.LivPayWebActivity
import com.dratedor.pay.payermax.PayerMaxWebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PayWebActivityTest {

    /**
     * Only payType varies between callers. setup() drives the activity through create, start and
     * resume before returning it, so its views exist when assertShows runs.
     */
    private fun <T : Activity> open(type: Class<T>, payType: String): T {
        val intent = Intent(RuntimeEnvironment.getApplication(), type)
            .putExtra("payType", payType)
            .putExtra("url", "http://127.0.0.1/pay/s-1")
            .putExtra("clientOrderId", "c-1")
            .putExtra("serverOrderId", "s-1")
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun assertShows(activity: Activity, payType: String) {
        assertEquals(payType, activity.findViewById<TextView>(R.id.tv_title).text.toString())
        assertNotNull(activity.findViewById<FrameLayout>(R.id.fl))
        assertNotNull(activity.findViewById<ImageView>(R.id.iv))
        val webView = activity.findViewById<WebView>(R.id.wb)
        // The shadow records the URL the WebView was asked to load, which must equal the url extra
        // set in open.
        assertEquals("http://127.0.0.1/pay/s-1", shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun payerMaxPageOpensWithPayTypeAsTitle() {
        assertShows(open(PayerMaxWebActivity::class.java, DrateDorPay.PAY_TYPE_PAYER_MAX), DrateDorPay.PAY_TYPE_PAYER_MAX)
    }

    @Test
    fun livPayPageOpensWithPayTypeAsTitle() {
        assertShows(open(LivPayWebActivity::class.java, DrateDorPay.PAY_TYPE_LIV), DrateDorPay.PAY_TYPE_LIV)
    }
}
