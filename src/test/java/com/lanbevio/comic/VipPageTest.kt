/*
 * Robolectric tests of the VIP purchase page: its rights and packages, the coupon countdown, the
 * cashier dialog that picks a payment channel, the store and web payment paths, sign-in from a
 * signed-out page, the back-press coupon offer and the support link. A stub server is started for
 * each test, and the cached rights and cashier channels in Constant are cleared so each page
 * fetches them again. Most tests sign in as a tourist, open the page once it has chosen a package,
 * drive views through the binding and read private fields by reflection. Waiting is done with
 * await, given blocks that return null until the expected state appears.
 */
package com.lanbevio.comic

import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.dratedor.pay.payermax.PayerMaxWebActivity
import com.lanbevio.comic.constant.Constant
import com.lanbevio.comic.mvvm.model.UserModel
import com.lanbevio.comic.mvvm.model.bean.AppConfig
import com.lanbevio.comic.mvvm.model.bean.CheckoutCounter
import com.lanbevio.comic.mvvm.model.bean.PayItemV2
import com.lanbevio.comic.mvvm.view.activity.LoginActivity
import com.lanbevio.comic.mvvm.view.activity.VipActivityV3
import com.lanbevio.comic.mvvm.view.adapter.CashierAdapter
import com.lanbevio.comic.mvvm.view.adapter.ReadCommodityAdapterV2
import com.lanbevio.comic.mvvm.view.utils.UserUtils
import com.lanbevio.comic.mvvm.view.widget.dialog.MessageDialog
import com.lanbevio.comic.mvvm.view.widget.dialog.PayDialog
import com.lanbevio.comic.mvvm.viewmodel.CouponGetViewModelImpl
import com.lanbevio.comic.mvvm.viewmodel.CouponQueryViewModelImpl
import com.melvitix.tools.bean.Bean
import com.melvitix.tools.event.BaseEvent
import com.melvitix.tools.event.EventUtils
import com.melvitix.tools.utils.requestHeaders
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.job
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import stubserver.StubServer
import stubserver.await
import stubserver.awaitSuspend
import stubserver.startServer

@RunWith(RobolectricTestRunner::class)
class VipPageTest {
    private lateinit var server: StubServer

    @Before
    fun start() {
        server = startServer()
        // The config is set for every test; the contact test expects exactly the support URL given
        // here.
        Constant.config = AppConfig(coupon = 1, onlineCustomer = "https://support.comic-service.example/chat")
        // With the caches cleared, a later await on Constant.orderDesk or Constant.vipRights can
        // only be met by data the current test's page fetched.
        Constant.vipRights = null
        Constant.orderDesk = null
    }

    @After
    fun stop() {
        server.stop()
        requestHeaders.clear()
    }

    /**
     * Logs in as a tourist, adds the given integer fields to the stub server's record for that
     * token, and only then refreshes. The refreshed reply therefore carries the added fields, and
     * passing it to UserUtils.refreshUser puts that modified user into the app state.
     */
    private fun signIn(vararg serverFields: Pair<String, Int>) {
        val bean = awaitSuspend { UserModel().touristLogin().first() }
        serverFields.forEach { (name, value) -> server.user(bean.data!!.token).addProperty(name, value) }
        // The header is set inside the block before refreshUser runs, because the request reads
        // its token from it.
        UserUtils.refreshUser(awaitSuspend { requestHeaders["token"] = bean.data!!.token!!; UserModel().refreshUser().first() })
    }

    private fun open(): VipActivityV3 {
        val page = Robolectric.buildActivity(VipActivityV3::class.java, Intent().putExtra("from", "mineVip")).setup().get()
        // The page is returned only once a package has been selected, so payItem is non-null for
        // the caller.
        await { page.payItem() }
        return page
    }

    /**
     * Reads the latest toast's text from the tools library's toast layout, or null if there is no
     * toast or no such view; reading Toast.view is deprecated, which is why the warning is
     * suppressed.
     */
    @Suppress("DEPRECATION")
    private fun toastText() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(com.melvitix.tools.R.id.tv_content)?.text?.toString()

    /** The page once its cashier has loaded, left with this one channel. */
    private fun openWithChannel(type: String): VipActivityV3 {
        val page = open()
        // Waiting for the page's own cashier load first keeps that load from arriving after the
        // single channel is set on the next line.
        await { Constant.orderDesk }
        Constant.orderDesk = listOf(CheckoutCounter(type))
        return page
    }

    /**
     * payItem is private to the page, so it is read by reflection.
     */
    private fun VipActivityV3.payItem() = ReflectionHelpers.getField<PayItemV2?>(this, "payItem")

    /**
     * The packages adapter sits in a nested rv_rights list inside one of the rows of binding.rv.
     * The block scans the rows attached at each attempt until one of them holds a
     * ReadCommodityAdapterV2.
     */
    private fun VipActivityV3.packages(): ReadCommodityAdapterV2 {
        val rows = binding.rv
        return await {
            (0 until rows.childCount).map { rows.getChildAt(it) }
                .firstNotNullOfOrNull { row -> row.findViewById<RecyclerView>(R.id.rv_rights)?.adapter as? ReadCommodityAdapterV2 }
        }
    }

    /**
     * Only a fragment of the given class whose dialog is currently showing matches, so a dialog
     * that was added but then dismissed does not count.
     */
    private fun VipActivityV3.shownDialog(type: Class<*>) = await {
        supportFragmentManager.fragments.firstOrNull { type.isInstance(it) && (it as androidx.fragment.app.DialogFragment).dialog?.isShowing == true }
    }

    @Test
    fun pageShowsRightsPackagesAndTheCouponCountdown() {
        signIn()
        // Claims a coupon on the server before the page opens, so the page has one to count down.
        awaitSuspend { com.lanbevio.comic.mvvm.model.CouponModel().getCoupon(1).first() }
        val page = open()
        // Three rights come from the stub server, read once the page has cached them in
        // Constant.vipRights.
        assertEquals(3, await { Constant.vipRights }.vipRights!!.size)
        val packages = page.packages()
        assertEquals(listOf("vip_month", "svip_month"), packages.data.map { it.id })
        // check is the adapter's selected index; the first package is selected by default and is
        // the one placed in payItem.
        assertEquals(0, packages.check)
        assertEquals("vip_month", page.payItem()!!.id)
        // Waits until the countdown text begins with 23:59, which shows the timer is running from
        // the claimed coupon.
        await { page.binding.tvTime.text.toString().takeIf { it.startsWith("23:59") } }
        assertEquals(View.VISIBLE, page.binding.gpCouponTime.visibility)
        assertTrue(page.binding.clPay.isEnabled)
    }

    @Test
    fun aSecondCouponDetailReplacesTheCountdownAndNoneOutlivesThePage() {
        signIn()
        awaitSuspend { com.lanbevio.comic.mvvm.model.CouponModel().getCoupon(1).first() }
        val controller = Robolectric.buildActivity(VipActivityV3::class.java).setup()
        val page = controller.get()
        await { page.binding.tvTime.text.toString().takeIf { it.startsWith("23:59") } }
        // After the event is posted, the loop waits until each coupon view model's scope has no
        // child job left, meaning no request is still running.
        EventUtils.post(BaseEvent(138, null))
        for (type in listOf(CouponQueryViewModelImpl::class.java, CouponGetViewModelImpl::class.java)) {
            // Looking up the view models from the page's own store returns the page's instances
            // rather than new ones.
            val requests = ViewModelProvider(page)[type].viewModelScope.coroutineContext.job
            await { requests.children.none().takeIf { it } }
        }
        // After destroy, the main looper is advanced three seconds; text that is still unchanged
        // means no countdown kept ticking beyond the page.
        controller.pause().stop().destroy()
        val shown = page.binding.tvTime.text.toString()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(shown, page.binding.tvTime.text.toString())
    }

    @Test
    fun renewalUserGetsTheSubscriptionsAndASubscriberTheGreyedButton() {
        // The fields go into the server record before the refresh, so the signed-in user comes
        // back as a renewal, subscribed VIP.
        signIn("isRenewal" to 1, "isSubscriberVip" to 1, "isVip" to 1)
        val page = open()
        // For this user the default package is the subscription one, and the pay button is
        // disabled and shows the greyed text colour asserted below.
        assertEquals("vip_sub_month", page.payItem()!!.id)
        assertFalse(page.binding.clPay.isEnabled)
        assertEquals(0x4DFFFFFF, page.binding.tvPay.currentTextColor)
    }

    @Test
    fun payOpensTheCashierWhoseChannelCreatesTheOrder() {
        signIn()
        val page = open()
        // Waits for the cashier channels so the dialog opened next can list them.
        await { Constant.orderDesk }
        page.binding.clPay.performClick()
        val cashier = page.shownDialog(PayDialog::class.java) as PayDialog
        val channels = cashier.binding.rv
        // Waits until the dialog's list has laid out the row at adapter position 1, selects it and
        // confirms. The page then starts the web payment activity, carrying a clientOrderId that
        // begins with CO.
        await { channels.findViewHolderForAdapterPosition(1) }.itemView.performClick()
        cashier.binding.tvPay.performClick()
        val web = await { shadowOf(page).nextStartedActivity }
        assertEquals(PayerMaxWebActivity::class.java.name, web.component!!.className)
        assertTrue(web.getStringExtra("clientOrderId")!!.startsWith("CO"))
        // In the reopened cashier, whichever row shows its tick is the current selection, and
        // confirming must copy that row's channel type into the page's private payType.
        page.binding.clPay.performClick()
        val reopened = page.shownDialog(PayDialog::class.java) as PayDialog
        val ticked = await {
            Constant.orderDesk!!.indices.firstOrNull { position ->
                reopened.binding.rv.findViewHolderForAdapterPosition(position)?.itemView?.findViewById<View>(R.id.iv_check)?.visibility == View.VISIBLE
            }
        }
        reopened.binding.tvPay.performClick()
        assertEquals(Constant.orderDesk!![ticked].type, ReflectionHelpers.getField<String?>(page, "payType"))
    }

    @Test
    fun theCashierShowsTheChannelsGivenBeforeItOpensAndOutlivesARecreatedPage() {
        signIn()
        val controller = Robolectric.buildActivity(VipActivityV3::class.java).setup()
        await { Constant.orderDesk }
        // Channels given to the dialog before it is shown must be exactly the ones its adapter
        // lists.
        val given = listOf(CheckoutCounter("GooglePay"), CheckoutCounter("PayerMax"))
        val cashier = PayDialog(controller.get()).apply { set(given) }
        cashier.show(controller.get().supportFragmentManager)
        assertEquals(given, (cashier.binding.rv.adapter as CashierAdapter).data)
        // recreate destroys and rebuilds the activity and the fragment manager restores the
        // showing PayDialog. Confirming in the restored dialog must reach the new page, and the
        // expected type is the first cached channel in Constant.orderDesk, not the list given
        // before recreation.
        val page = controller.recreate().get()
        val restored = page.shownDialog(PayDialog::class.java) as PayDialog
        restored.binding.tvPay.performClick()
        assertEquals(Constant.orderDesk!![0].type, ReflectionHelpers.getField<String?>(page, "payType"))
    }

    @Test
    fun aSingleChannelPaysAtOnce() {
        signIn()
        // With only one channel left, tapping pay skips the cashier dialog and starts the web
        // payment activity directly.
        val page = openWithChannel("PayerMax")
        page.binding.clPay.performClick()
        assertEquals(PayerMaxWebActivity::class.java.name, await { shadowOf(page).nextStartedActivity }.component!!.className)
    }

    @Test
    fun signedOutPayOpensLoginAndTheUserRowFollowsSignIn() {
        // An empty user bean leaves the page signed out, so tapping pay starts the login screen.
        Constant.userInfo.value = Bean()
        val signedOut = openWithChannel("PayerMax")
        signedOut.binding.clPay.performClick()
        val loginIntent = await { shadowOf(signedOut).nextStartedActivity }
        assertEquals(LoginActivity::class.java.name, loginIntent.component!!.className)
        // Robolectric only records started activities, so the login screen is built by hand from
        // the recorded intent, and its privacy box is ticked before the tourist login button is
        // clicked.
        val login = Robolectric.buildActivity(LoginActivity::class.java, loginIntent).setup().get()
        login.binding.checkboxPrivacy.isChecked = true
        login.binding.llToursLogin.performClick()
        val user = await { Constant.user }
        // Waits for the first row of the still-open page to show the new user's name; this shows
        // the row updates after sign-in without reopening the page, and the ID line must then read
        // as formatted by id_placeholder.
        val userRow = await { signedOut.binding.rv.findViewHolderForAdapterPosition(0)?.itemView?.takeIf { row ->
            row.findViewById<TextView>(R.id.tv_nick_name).text.toString() == user.username
        } }
        assertEquals(signedOut.getString(R.string.id_placeholder, user.idnumber), userRow.findViewById<TextView>(R.id.tv_id).text.toString())
    }

    @Test
    fun googlePlayIsUnpaidByDefaultAndAPurchaseMakesTheUserVip() {
        signIn()
        // The first tap ends in a cancellation toast and leaves the user non-VIP; after
        // purchaseNextFlow, the next tap completes a purchase, shows a MessageDialog, and the user
        // is refreshed with isVip 1.
        val page = openWithChannel("GooglePay")
        page.binding.clPay.performClick()
        await { toastText()?.takeIf { it == "Payment cancelled" } }
        assertFalse(UserUtils.isVip())
        BillingClient.purchaseNextFlow()
        page.binding.clPay.performClick()
        page.shownDialog(MessageDialog::class.java)
        await { Constant.user?.takeIf { it.isVip == 1 } }
    }

    @Test
    fun webPaymentPaidShowsSuccessAndUnpaidToasts() {
        signIn()
        val page = openWithChannel("PayerMax")
        // Drives one web payment. Pay starts the web activity, which is then built by hand. A paid
        // run first POSTs to the page's loaded URL on the stub server, and then the page's
        // "android" JavaScript interface is told to finish with 1 when paid or 0 when not.
        // getJavascriptInterface returns the interface as a plain object, so finish is called by
        // reflection.
        fun payOnPage(paid: Boolean) {
            page.binding.clPay.performClick()
            val intent = await { shadowOf(page).nextStartedActivity }
            val web = Robolectric.buildActivity(PayerMaxWebActivity::class.java, intent).setup().get()
            val webView = web.findViewById<WebView>(R.id.wb)
            // Reading responseCode is what sends the POST; the code itself is not used.
            if (paid) (URL(shadowOf(webView).lastLoadedUrl).openConnection() as HttpURLConnection).run { requestMethod = "POST"; responseCode }
            val android = shadowOf(webView).getJavascriptInterface("android")
            android.javaClass.getMethod("finish", Int::class.java).invoke(android, if (paid) 1 else 0)
        }
        payOnPage(paid = false)
        // Finishing with 0 and no payment leaves the order unpaid, and the page reports this with
        // a toast.
        await { toastText()?.takeIf { it == "Payment for the order was not found" } }
        payOnPage(paid = true)
        val success = page.shownDialog(MessageDialog::class.java) as MessageDialog
        // The success dialog includes the recommended titles returned by the stub server.
        assertTrue(success.binding.tvContent.text.contains("Recommended for you: Sky Garden, Night Runner"))
        await { Constant.user?.takeIf { it.isVip == 1 } }
    }

    @Test
    fun backReceivesACouponOnceThenCloses() {
        signIn()
        val page = open()
        // The first back press shows a coupon dialog and keeps the page open, while a back press
        // on a second page finishes that page, so the offer appears once.
        page.onBackPressed()
        val dialog = page.shownDialog(MessageDialog::class.java) as MessageDialog
        assertEquals("You received a coupon", dialog.binding.tvTitle.text.toString())
        assertFalse(page.isFinishing)
        val again = open()
        again.onBackPressed()
        await { again.isFinishing.takeIf { it } }
    }

    @Test
    fun contactServiceOpensTheConfigsUrl() {
        signIn()
        val page = open()
        page.binding.ivContactServiceWhite.performClick()
        // The support button starts a view intent with the configured URL, and the second read
        // returning null shows exactly one activity was started.
        assertEquals("https://support.comic-service.example/chat", shadowOf(page).nextStartedActivity.dataString)
        assertNull(shadowOf(page).nextStartedActivity)
    }
}
