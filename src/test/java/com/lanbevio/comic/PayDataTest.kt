/*
 * Exercises the pay and coupon view models against the stub server under Robolectric, with one
 * recording view implementing all three contracts. Each callback stores its bean under the
 * callback's own name; a test calls a view model method and then takes the value by that name.
 * Setup starts the server, turns coupons on and logs in a tourist; teardown stops the server and
 * clears the shared request headers. The last test also places an order through the payment
 * library's HTTP requester, marks it paid on the stub server and checks that the refreshed user is
 * a super VIP.
 */
package com.lanbevio.comic

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.dratedor.pay.DrateDorPay
import com.dratedor.pay.HttpRequester
import com.lanbevio.comic.constant.Constant
import com.lanbevio.comic.mvvm.contract.CouponContract
import com.lanbevio.comic.mvvm.contract.PayContract
import com.lanbevio.comic.mvvm.model.UserModel
import com.lanbevio.comic.mvvm.model.bean.AppConfig
import com.lanbevio.comic.mvvm.model.bean.CheckoutCounter
import com.lanbevio.comic.mvvm.model.bean.Deduct
import com.lanbevio.comic.mvvm.model.bean.GooglePayItem
import com.lanbevio.comic.mvvm.model.bean.GooglePayResult
import com.lanbevio.comic.mvvm.model.bean.PayItem
import com.lanbevio.comic.mvvm.model.bean.PayRecommendComic
import com.lanbevio.comic.mvvm.model.bean.PayResult
import com.lanbevio.comic.mvvm.model.bean.UpgradeSVipDetail
import com.lanbevio.comic.mvvm.model.bean.UserInfo
import com.lanbevio.comic.mvvm.model.bean.VipComment
import com.lanbevio.comic.mvvm.model.bean.VipPayItem
import com.lanbevio.comic.mvvm.model.bean.VipPayItemV2
import com.lanbevio.comic.mvvm.model.bean.coupon.CouponDetail
import com.lanbevio.comic.mvvm.model.bean.coupon.CouponQuery
import com.lanbevio.comic.mvvm.model.bean.coupon.CouponReceive
import com.lanbevio.comic.mvvm.model.bean.transformOrder
import com.lanbevio.comic.mvvm.view.utils.UserUtils
import com.lanbevio.comic.mvvm.viewmodel.CouponGetViewModelImpl
import com.lanbevio.comic.mvvm.viewmodel.CouponQueryViewModelImpl
import com.lanbevio.comic.mvvm.viewmodel.PayViewModelImpl
import com.melvitix.tools.bean.Bean
import com.melvitix.tools.utils.requestHeaders
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.StubServer
import stubserver.await
import stubserver.awaitSuspend
import stubserver.startServer

@RunWith(RobolectricTestRunner::class)
class PayDataTest {
    private lateinit var server: StubServer
    private val owner = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /** Records each callback under its name. */
    class View : PayContract.PayView, CouponContract.CouponQueryView, CouponContract.CouponGetView {
        val got = mutableMapOf<String, Any?>()
        override fun getPayList(bean: Bean<List<PayItem>>) { got["getPayList"] = bean }
        override fun getVipPayList(bean: Bean<VipPayItem>) { got["getVipPayList"] = bean }
        override fun getVipPayListV2(bean: Bean<VipPayItemV2>) { got["getVipPayListV2"] = bean }
        override fun cashierDesk(bean: Bean<List<CheckoutCounter>>) { got["cashierDesk"] = bean }
        override fun payComment(bean: Bean<List<List<VipComment>>>) { got["payComment"] = bean }
        override fun directPaymentToSVip(bean: Bean<PayItem>) { got["directPaymentToSVip"] = bean }
        override fun getVipAndQueryCoupon(beanList: List<Bean<*>>) { got["getVipAndQueryCoupon"] = beanList }
        override fun getVipAndQueryCouponV2(beanList: List<Bean<*>>) { got["getVipAndQueryCouponV2"] = beanList }
        override fun deductVolume(bean: Bean<Deduct>) { got["deductVolume"] = bean }
        override fun getUpgradeSVipInfo(bean: Bean<UpgradeSVipDetail>) { got["getUpgradeSVipInfo"] = bean }
        // Upgrade-info failures arrive here rather than at onFail; the first test checks both
        // routes.
        override fun getUpgradeSVipInfoFailed(e: Throwable) { got["getUpgradeSVipInfoFailed"] = e }
        override fun getRecommendations(bean: Bean<List<PayRecommendComic>>) { got["getRecommendations"] = bean }
        override fun payResult(bean: Bean<PayResult>) { got["payResult"] = bean }
        override fun orderResult(bean: Bean<GooglePayResult>) { got["orderResult"] = bean }
        override fun pay(bean: Bean<GooglePayItem>) { got["pay"] = bean }
        override fun googlePayVerify(bean: Bean<GooglePayResult>) { got["googlePayVerify"] = bean }
        override fun googlePayReport(bean: Bean<Any>) { got["googlePayReport"] = bean }
        override fun queryCoupon(bean: Bean<CouponQuery>) { got["queryCoupon"] = bean }
        override fun getCoupon(bean: Bean<CouponReceive>) { got["getCoupon"] = bean }
        override fun couponDetail(bean: Bean<CouponDetail>) { got["couponDetail"] = bean }
        override fun onFail(e: Throwable) { got["onFail"] = e }

        @Suppress("UNCHECKED_CAST")
        fun <T> take(name: String): T = await { got.remove(name) } as T
    }

    private val recorder = View()
    /**
     * Lazy, so the view model is looked up and bound to the recorder only after start() has logged
     * in.
     */
    private val payViewModel by lazy { ViewModelProvider(owner)[PayViewModelImpl::class.java].apply { build(recorder) } }

    @Before
    fun start() {
        server = startServer()
        Constant.config = AppConfig(coupon = 1)
        // The tourist user from the stub becomes Constant.user. Later tests copy it, and the order
        // test expects its id in the request.
        val user = awaitSuspend { UserModel().touristLogin().first() }
        UserUtils.refreshUser(user)
    }

    @After
    fun stop() {
        server.stop()
        requestHeaders.clear()
    }

    @Test
    fun everyPayCallReachesItsViewCallbackAndFailuresReachOnFail() {
        payViewModel.getPayList(1)
        assertEquals("coin_100", recorder.take<Bean<List<PayItem>>>("getPayList").data!![0].id)
        payViewModel.getVipPayList(1)
        assertEquals(2, recorder.take<Bean<VipPayItem>>("getVipPayList").data!!.skus!!.size)
        payViewModel.getVipPayListV2()
        assertEquals("Choose your VIP package", recorder.take<Bean<VipPayItemV2>>("getVipPayListV2").data!!.skuTitle)
        payViewModel.cashierDesk()
        // Three checkout counters come back in order, and the same list is also stored in
        // Constant.orderDesk.
        assertEquals(listOf("GooglePay", "PayerMax", "LivPay"), recorder.take<Bean<List<CheckoutCounter>>>("cashierDesk").data!!.map { it.type })
        assertEquals("LivPay", Constant.orderDesk!![2].type)
        payViewModel.payComment()
        assertEquals("Mira", recorder.take<Bean<List<List<VipComment>>>>("payComment").data!![0][0].nickname)
        payViewModel.directPaymentToSVip()
        assertEquals("svip_upgrade", recorder.take<Bean<PayItem>>("directPaymentToSVip").data!!.id)
        payViewModel.getUpgradeSVipInfo()
        assertEquals("5.00", recorder.take<Bean<UpgradeSVipDetail>>("getUpgradeSVipInfo").data!!.price)
        payViewModel.getRecommendations()
        assertEquals("Sky Garden", recorder.take<Bean<List<PayRecommendComic>>>("getRecommendations").data!![0].name)
        // The order echoes the product id, the price from the stub's sku list (4.99 for
        // vip_month), the pay type and the comic id.
        payViewModel.pay("vip_month", "PayerMax", "c-7")
        val order = recorder.take<Bean<GooglePayItem>>("pay").data!!
        assertEquals(listOf("vip_month", "4.99", "PayerMax", "c-7"), listOf(order.productId, order.money, order.payType, order.comicId))
        payViewModel.payResult()
        // payResult returns the order just created, with status 0.
        assertEquals(order.orderSn to 0, recorder.take<Bean<PayResult>>("payResult").data!!.let { it.orderSn to it.status })
        payViewModel.deductVolume(order.orderSn)
        assertEquals(order.orderSn, recorder.take<Bean<Deduct>>("deductVolume").data!!.orderSn)
        payViewModel.orderResult(order.orderSn)
        // This order has not been paid, so orderResult answers with code 1003; the paid order in
        // the last test gets 200.
        assertEquals(1003, recorder.take<Bean<GooglePayResult>>("orderResult").code)
        payViewModel.googlePayVerify("GPA.1", "com.lanbevio.comic", "vip_month", 1L, 1, "token-1", "U", "CO0", 1, false)
        // The stub returns code 1002 here, and the bean still goes to googlePayVerify, not to
        // onFail.
        assertEquals(1002, recorder.take<Bean<GooglePayResult>>("googlePayVerify").code)
        payViewModel.googlePayReport("U", "name", "bill", "0")
        assertEquals(200, recorder.take<Bean<Any>>("googlePayReport").code)
        payViewModel.getVipAndQueryCoupon(1)
        assertTrue(recorder.take<List<Bean<*>>>("getVipAndQueryCoupon")[0].data is VipPayItem)
        // Stopping the server makes the next requests fail, which tests the error routes:
        // recommendations go to onFail and upgrade info goes to its own failure callback.
        server.stop()
        payViewModel.getRecommendations()
        recorder.take<Throwable>("onFail")
        payViewModel.getUpgradeSVipInfo()
        recorder.take<Throwable>("getUpgradeSVipInfoFailed")
    }

    @Test
    fun vipListAndCouponComeInOrderWithTheCouponOnlyForNonVipsWithCouponsOn() {
        // Claiming a coupon first gives the query below a coupon to find.
        val couponGet = ViewModelProvider(owner)[CouponGetViewModelImpl::class.java].apply { build(recorder) }
        couponGet.getCoupon(1)
        recorder.take<Bean<CouponReceive>>("getCoupon")
        payViewModel.getVipAndQueryCouponV2()
        val both = recorder.take<List<Bean<*>>>("getVipAndQueryCouponV2")
        // The V2 VIP list carries a coupon price per sku (3.99 on the first), and the coupon part
        // returns the claimed coupon's id.
        assertEquals("3.99", (both[0].data as VipPayItemV2).skus!![0].couponPrice)
        assertTrue((both[1].data as CouponQuery).id != null)
        // With coupons off in the config, the coupon slot has no data.
        Constant.config = AppConfig(coupon = 0)
        payViewModel.getVipAndQueryCouponV2()
        assertNull(recorder.take<List<Bean<*>>>("getVipAndQueryCouponV2")[1].data)
        Constant.config = AppConfig(coupon = 1)
        // With coupons back on but the user now a VIP, the slot is a 200 with null data, so being
        // a VIP alone also suppresses the coupon.
        Constant.userInfo.value = Bean(200, "", Constant.user!!.copy(isVip = 1))
        payViewModel.getVipAndQueryCouponV2()
        val forVip = recorder.take<List<Bean<*>>>("getVipAndQueryCouponV2")
        assertEquals(200 to null, forVip[1].code to forVip[1].data)
    }

    @Test
    fun couponQueryReceiveAndDetail() {
        val couponGet = ViewModelProvider(owner)[CouponGetViewModelImpl::class.java].apply { build(recorder) }
        val couponQuery = ViewModelProvider(owner)[CouponQueryViewModelImpl::class.java].apply { build(recorder) }
        couponQuery.queryCoupon()
        // Before any claim, the query returns a bean whose id is null.
        assertNull(recorder.take<Bean<CouponQuery>>("queryCoupon").data!!.id)
        couponGet.getCoupon(1)
        val received = recorder.take<Bean<CouponReceive>>("getCoupon").data!!
        // received is 0 on the first claim.
        assertEquals(0, received.received)
        couponGet.getCoupon(1)
        // A repeated claim gets a different answer, compared here in full.
        assertEquals(CouponReceive(1, null), recorder.take<Bean<CouponReceive>>("getCoupon").data)
        couponQuery.queryCoupon()
        // After the claim, the query finds the same coupon id.
        assertEquals(received.id, recorder.take<Bean<CouponQuery>>("queryCoupon").data!!.id)
        couponGet.couponDetail(received.id)
        val detail = recorder.take<Bean<CouponDetail>>("couponDetail").data!!
        assertEquals(1, detail.type)
        // A range rather than one exact value allows for seconds passing between the claim and the
        // detail request.
        assertTrue(detail.duration in 86390..86400)
    }

    @Test
    fun aPaidOrderGrantsVipSeenInTheRefreshedUser() {
        val context = RuntimeEnvironment.getApplication()
        // Orders an SVIP month with the library's pay-type constant; the stub prices it at 9.99.
        payViewModel.pay("svip_month", DrateDorPay.PAY_TYPE_PAYER_MAX)
        val item = recorder.take<Bean<GooglePayItem>>("pay").data!!
        // transformOrder maps the order to the library request: order number, sku as subject, USD,
        // price, user id, and the comic id as a JSON details string.
        val request = item.transformOrder("c-1")
        assertEquals(listOf(item.orderSn, "svip_month", "USD", "9.99", Constant.userId, """{"comicId":"c-1"}"""),
            listOf(request.order, request.subject, request.currency, request.money, request.userId, request.details))
        // Builds the requester from the app id, IV and key string resources.
        val requester = HttpRequester(context.getString(R.string.pay_app_id), "", context.getString(R.string.pay_iv), context.getString(R.string.pay_key), "pro")
        val created = awaitSuspend { requester.order(request) }
        assertEquals(200, created.code)
        // The stub keeps the created order under the server's order number; marking it paid makes
        // the next orderResult return 200.
        val serverOrder = server.order(created.data!!.orderSN)
        serverOrder.paid = true
        payViewModel.orderResult(item.orderSn)
        assertEquals(200, recorder.take<Bean<GooglePayResult>>("orderResult").code)
        // Reads the user back from the server, where the paid SVIP order has now taken effect.
        val refreshed: UserInfo = awaitSuspend { UserModel().refreshUser().first() }.data!!
        assertTrue(UserUtils.isSuperVip(refreshed))
    }
}
