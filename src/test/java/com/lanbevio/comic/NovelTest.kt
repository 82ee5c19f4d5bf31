/*
 * Drives the novel view model, the novel buy dialog and the chapter parcel code under Robolectric
 * against a stub server that is started fresh for each test. A recording view stores each contract
 * callback in a map under a fixed key. Each test calls the view model, then takes the recorded
 * value by that key and checks it. Before each test the server starts, coupons are switched on in
 * the app config and a tourist login refreshes the shared user; afterwards the server stops and
 * the shared request headers are cleared. The view model is created lazily, so it is built only
 * after that setup has run.
 */
package com.lanbevio.comic

import android.os.Parcel
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.lanbevio.comic.constant.Constant
import com.lanbevio.comic.mvvm.contract.NovelContract
import com.lanbevio.comic.mvvm.model.UserModel
import com.lanbevio.comic.mvvm.model.bean.AppConfig
import com.lanbevio.comic.mvvm.model.bean.ChapterList
import com.lanbevio.comic.mvvm.model.bean.PayItemV2
import com.lanbevio.comic.mvvm.model.bean.UserInfo
import com.lanbevio.comic.mvvm.model.bean.VipPayItemV2
import com.lanbevio.comic.mvvm.model.bean.coupon.CouponDetail
import com.lanbevio.comic.mvvm.view.activity.UpdateToSVipActivity
import com.lanbevio.comic.mvvm.view.activity.novel.NovelBuyDialog
import com.lanbevio.comic.mvvm.view.activity.novel.NovelChapterDetail
import com.lanbevio.comic.mvvm.view.activity.novel.NovelChapterList
import com.lanbevio.comic.mvvm.view.activity.novel.NovelList
import com.lanbevio.comic.mvvm.view.adapter.ReadCommodityAdapterV2
import com.lanbevio.comic.mvvm.view.utils.UserUtils
import com.lanbevio.comic.mvvm.viewmodel.NovelViewModelImpl
import com.melvitix.reader.lib.novel.bean.NovelChapter
import com.melvitix.tools.bean.Bean
import com.melvitix.tools.utils.requestHeaders
import kotlinx.coroutines.flow.first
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
import stubserver.StubServer
import stubserver.await
import stubserver.awaitSuspend
import stubserver.startServer

@RunWith(RobolectricTestRunner::class)
class NovelTest {
    private lateinit var server: StubServer
    /**
     * A started FragmentActivity serves both as the ViewModelStoreOwner and as the host whose
     * fragment manager shows the buy dialogs.
     */
    private val owner = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /**
     * Implements the novel contract by storing each callback's arguments under one key, so tests
     * can read results without a real screen.
     */
    class View : NovelContract.NovelView {
        val got = mutableMapOf<String, Any?>()
        override fun getNovelList(bean: Bean<List<NovelList>>) { got["list"] = bean }
        override fun getNovelChapterList(bean: Bean<List<NovelChapterList>>, chapterPosition: Int?, wordPosition: Int?) {
            // The chapter position and word offset are kept with the bean as a Triple, so a test
            // can check that they are passed through unchanged.
            got["chapters"] = Triple(bean, chapterPosition, wordPosition)
        }
        override fun getNovelChapterListAndPayListAndCoupon(map: List<Bean<Any>>) { got["all"] = map }
        override fun getNovelChapterDetail(bean: Bean<NovelChapterDetail>, chapter: NovelChapter, wordPosition: Int, isSkip: Boolean) {
            // The chapter object, word position and skip flag are stored after the bean in call
            // order, so a test can compare everything after index 0 with what it passed in.
            got["detail"] = listOf(bean, chapter, wordPosition, isSkip)
        }
        override fun onFail(e: Throwable) { got["fail"] = e }

        @Suppress("UNCHECKED_CAST")
        fun <T> take(name: String): T = await { got.remove(name) } as T
    }

    private val recorder = View()
    /**
     * Lazy, so the ViewModelProvider lookup and build(recorder) happen on first use inside a test,
     * after start() has logged in. Each test gets a new owner and so a new view model.
     */
    private val viewModel by lazy { ViewModelProvider(owner)[NovelViewModelImpl::class.java].apply { build(recorder) } }

    @Before
    fun start() {
        server = startServer()
        // Coupon set to 1 is the setting under which the combined call in the second test returns
        // a coupon.
        Constant.config = AppConfig(coupon = 1)
        // Logs in as a tourist against the stub server and stores the user; the VIP checks in the
        // second test copy this user.
        UserUtils.refreshUser(awaitSuspend { UserModel().touristLogin().first() })
    }

    @After
    fun stop() {
        server.stop()
        // requestHeaders is process-wide state, so it is cleared to stop one test's headers
        // leaking into the next.
        requestHeaders.clear()
    }

    @Test
    fun listChaptersAndDetailReachTheViewAndFailuresReachOnFail() {
        viewModel.getNovelList("android")
        // The stub serves one novel, so single() also checks that the list has exactly one entry.
        assertEquals("n1", recorder.take<Bean<List<NovelList>>>("list").data!!.single().bookId)
        viewModel.getNovelChapterList("n1", 1, 40)
        val (chapters, position, word) = recorder.take<Triple<Bean<List<NovelChapterList>>, Int?, Int?>>("chapters")
        // Checks the ids and both positions in one assert: chapters c1 and c2, chapter 1, word 40.
        assertEquals(listOf("c1", "c2") to (1 to 40), chapters.data!!.map { it.chapterId } to (position to word))
        val chapter = NovelChapter()
        viewModel.getNovelChapterDetail("c2", chapter, 12, true)
        val detail = recorder.take<List<Any>>("detail")
        assertEquals("The fog came in from the sea.", (detail[0] as Bean<*>).let { (it.data as NovelChapterDetail).content })
        assertEquals(listOf(chapter, 12, true), detail.drop(1))
        // An unknown book id gets a 404 from the stub, and the view model reports it through
        // onFail, not through getNovelChapterList.
        viewModel.getNovelChapterList("absent")
        assertTrue(recorder.take<Throwable>("fail").message!!.contains("404"))
    }

    @Test
    fun chaptersCouponAndPayListComeInOrderAndAFailingPartIsMarked() {
        // Claims a coupon first, so the combined call below has a coupon to return.
        awaitSuspend { com.lanbevio.comic.mvvm.model.CouponModel().getCoupon(1).first() }
        viewModel.getNovelChapterListAndPayListAndCoupon("n1")
        // The result list is positional: index 0 is the chapter list, 1 the coupon and 2 the VIP
        // pay list.
        val all = recorder.take<List<Bean<Any>>>("all")
        assertEquals(2, (all[0].data as List<*>).size)
        assertEquals(1, (all[1].data as CouponDetail).type)
        assertEquals("Choose your VIP package", (all[2].data as VipPayItemV2).skuTitle)
        // With an unknown book only the chapter part fails. It stays in place with code -1008 and
        // the error text, while the other two parts still return 200.
        viewModel.getNovelChapterListAndPayListAndCoupon("absent")
        val failed = recorder.take<List<Bean<Any>>>("all")
        assertEquals(-1008, failed[0].code)
        assertTrue(failed[0].msg!!.contains("404"))
        assertEquals(listOf(200, 200), listOf(failed[1].code, failed[2].code))
        // Making the user a VIP leaves the coupon slot without data.
        Constant.userInfo.value = Bean(200, "", Constant.user!!.copy(isVip = 1))
        viewModel.getNovelChapterListAndPayListAndCoupon("n1")
        assertNull(recorder.take<List<Bean<Any>>>("all")[1].data)
        Constant.userInfo.value = Bean(200, "", Constant.user!!.copy(isVip = 0))
        // Back to a non-VIP user, but with coupons off in the config, the coupon slot is a 200
        // with null data, so either condition suppresses the coupon.
        Constant.config = AppConfig(coupon = 0)
        viewModel.getNovelChapterListAndPayListAndCoupon("n1")
        val off = recorder.take<List<Bean<Any>>>("all")
        assertEquals(200 to null, off[1].code to off[1].data)
    }

    @Test
    fun chapterListSurvivesAParcelRoundTrip() {
        // Two cases: one with a title, a price and a null voucher flag, and one with only an id
        // and a voucher flag. Both null and unset fields must survive the round trip.
        listOf(ChapterList(id = "c1", title = "The lamp", isReadVoucher = null, price = 30), ChapterList(id = "c2", isReadVoucher = 1)).forEach {
            val parcel = Parcel.obtain()
            it.writeToParcel(parcel, 0)
            // Rewinds the parcel so createFromParcel reads from the first written byte instead of
            // the end.
            parcel.setDataPosition(0)
            assertEquals(it, ChapterList.CREATOR.createFromParcel(parcel))
            // Returns the parcel to the pool once it has been read.
            parcel.recycle()
        }
    }

    /**
     * Two one-off skus and one subscription sku; which list the dialog shows depends on isRenewal.
     */
    private val packages = VipPayItemV2(
        skuTitle = "Read on with VIP",
        skus = mutableListOf(PayItemV2("vip_month", "VIP 1 month", "4.99"), PayItemV2("svip_month", "SVIP 1 month", "9.99")),
        subscription = mutableListOf(PayItemV2("vip_sub_month", "VIP monthly", "3.99"))
    )

    /**
     * Listener calls from every dialog in a test are appended here in order, so later checks drop
     * the entries left by earlier dialogs.
     */
    private val events = mutableListOf<String>()

    /**
     * Builds and shows a buy dialog, then idles the main looper so the fragment is added and its
     * views are bound before the caller reads binding.
     */
    private fun buyDialog(list: VipPayItemV2 = packages, coupon: CouponDetail? = null) = NovelBuyDialog()
        .setCommodityList(list)
        .setNovel(NovelList("n1"))
        .setCouponDetail(coupon)
        .onOpenVipClickListener { events += "open ${it.id}" }
        .onLookMoreClickListener { events += "more ${it.id}" }
        .onCloseAndClickOutListener { events += "close ${it?.id}" }
        .also { it.show(owner.supportFragmentManager); shadowOf(android.os.Looper.getMainLooper()).idle() }

    /**
     * The dialog's package list adapter; tests read its data and check, the selected index.
     */
    private fun NovelBuyDialog.items() = binding.rv.adapter as ReadCommodityAdapterV2

    @Test
    fun buyDialogShowsThePackagesAndReportsTheChosenOne() {
        val dialog = buyDialog()
        assertEquals("Read on with VIP", dialog.binding.tvTipTitle.text.toString())
        // Without renewal the one-off skus are listed and the first is preselected.
        assertEquals(listOf("vip_month", "svip_month") to 0, dialog.items().data.map { it.id } to dialog.items().check)
        dialog.binding.tvLookMore.performClick()
        // The look-more label and the enter view both report "more" for the selected package and
        // leave the dialog open.
        dialog.binding.enter.performClick()
        assertTrue(dialog.isAdded)
        // The last accepted click may be another test's, on a clock that started over.
        org.robolectric.util.ReflectionHelpers.setField(com.melvitix.tools.utils.TimeUtils, "lastClickTime", -500L)
        // Tapping the second package selects it, reports "open" for it and dismisses the dialog
        // once the looper runs.
        dialog.binding.rv.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(1, dialog.items().check)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertFalse(dialog.isAdded)
        assertEquals(listOf("more vip_month", "more vip_month", "open svip_month"), events)
        // With isRenewal set, the list switches to the subscription skus.
        val renewal = buyDialog(packages.copy(isRenewal = 1))
        assertEquals(listOf("vip_sub_month"), renewal.items().data.map { it.id })
        // The open button reports the selected subscription; it is the first event after the three
        // above.
        renewal.binding.tvOpen.performClick()
        val coupon = CouponDetail(id = 9, type = 1, duration = 60)
        // A type 1 coupon with a duration shows the coupon time group, and the close button
        // reports the coupon id, here 9.
        val close = buyDialog(coupon = coupon)
        assertEquals(android.view.View.VISIBLE, close.binding.gpCouponTime.visibility)
        close.binding.ivClose.performClick()
        assertEquals(listOf("open vip_sub_month", "close 9"), events.drop(3))
        // A type 3 coupon hides the time group.
        assertEquals(android.view.View.GONE, buyDialog(coupon = coupon.copy(type = 3)).binding.gpCouponTime.visibility)
    }

    @Test
    fun openSendsAnOrdinaryVipSubscriberToTheUpgradeScreen() {
        // A VIP at level 1 with a subscription sees an SVIP offer. Tapping open starts the upgrade
        // screen instead of calling the open listener, so events stay empty.
        Constant.userInfo.value = Bean(200, "", UserInfo(id = "U1", isVip = 1, vipLevel = 1, isSubscriberVip = 1))
        val dialog = buyDialog()
        assertEquals("Open SVIP now", dialog.binding.tvOpen.text.toString())
        dialog.binding.tvOpen.performClick()
        assertEquals(UpdateToSVipActivity::class.java.name, shadowOf(owner).nextStartedActivity.component!!.className)
        assertTrue(events.isEmpty())
    }
}
