/*
 * Drives the VIP purchase page: it loads the package list and an optional time-limited coupon,
 * lets the user pick a package, and runs checkout through Google Play or DrateDorPay. On start it
 * fetches VIP rights if none are cached, and that callback starts `initPage`, whose combined
 * result fills the adapter and picks a default `payItem`. A package click or the pay button goes
 * through `showOrderDesk` and `doPay` to `payViewModel.pay`; its `pay` callback sends the order to
 * one of the two channels. Google Play purchases return as EventBus events: 137/139 are verified
 * by `googlePayVerify`, and event 140 shows the success dialog. DrateDorPay results arrive in
 * `orderResult`. Callbacks share `payItem`, `payType`, `isRenewal`, `couponDetail` and
 * `canVoucher`, and the back press may request a coupon once before closing.
 */
package com.lanbevio.comic.mvvm.view.activity

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.Purchase
import com.lanbevio.comic.R
import com.lanbevio.comic.constant.Constant
import com.lanbevio.comic.constant.UpgradeSVipConstant
import com.lanbevio.comic.databinding.ActivityVipV2Binding
import com.lanbevio.comic.databinding.DialogLoadingBinding
import com.lanbevio.comic.mvvm.contract.CouponContract
import com.lanbevio.comic.mvvm.contract.PayContract
import com.lanbevio.comic.mvvm.contract.UserContract
import com.lanbevio.comic.mvvm.model.bean.GooglePayItem
import com.lanbevio.comic.mvvm.model.bean.GooglePayResult
import com.lanbevio.comic.mvvm.model.bean.PayItemV2
import com.lanbevio.comic.mvvm.model.bean.PayRecommendComic
import com.lanbevio.comic.mvvm.model.bean.UserInfo
import com.lanbevio.comic.mvvm.model.bean.VipPayItemV2
import com.lanbevio.comic.mvvm.model.bean.VipRights
import com.lanbevio.comic.mvvm.model.bean.coupon.CouponDetail
import com.lanbevio.comic.mvvm.model.bean.coupon.CouponQuery
import com.lanbevio.comic.mvvm.model.bean.coupon.CouponReceive
import com.lanbevio.comic.mvvm.model.bean.transformOrder
import com.lanbevio.comic.mvvm.view.adapter.VipPageAdapterV2
import com.lanbevio.comic.mvvm.view.utils.CountDownUtils
import com.lanbevio.comic.mvvm.view.utils.FacebookEventUtil
import com.lanbevio.comic.mvvm.view.utils.GooglePayUtil
import com.lanbevio.comic.mvvm.view.utils.MultiplexDialog
import com.lanbevio.comic.mvvm.view.utils.SkipUtil
import com.lanbevio.comic.mvvm.view.utils.UserUtils
import com.lanbevio.comic.mvvm.view.utils.log
import com.lanbevio.comic.mvvm.view.widget.dialog.PayDialog
import com.lanbevio.comic.mvvm.viewmodel.CouponGetViewModelImpl
import com.lanbevio.comic.mvvm.viewmodel.CouponQueryViewModelImpl
import com.lanbevio.comic.mvvm.viewmodel.PayViewModelImpl
import com.lanbevio.comic.mvvm.viewmodel.UserRefreshViewModelImpl
import com.lanbevio.comic.mvvm.viewmodel.UserVipRightsViewModelImpl
import com.melvitix.tools.base.BaseActivity
import com.melvitix.tools.base.BaseExtension
import com.melvitix.tools.base.FastDialogFragment
import com.melvitix.tools.bean.Bean
import com.melvitix.tools.business.VolcanoUtils
import com.melvitix.tools.event.BaseEvent
import com.melvitix.tools.event.EventUtils
import com.melvitix.tools.utils.ActivityUtils
import com.melvitix.tools.utils.StatusBarUtils
import com.melvitix.tools.utils.ViewUtils
import com.melvitix.tools.utils.showDefaultToast
import com.dratedor.pay.DrateDorPay
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VipActivityV3 : BaseActivity<ActivityVipV2Binding>(),
    PayContract.PayView, UserContract.UserRefreshView,
    CouponContract.CouponQueryView, CouponContract.CouponGetView, UserContract.UserVipRightsView {

    /**
     * Channel type from the cashier dialog, from a single-entry order desk, or forced to
     * "GooglePay" for renewals; it is sent to `pay` and reported as a string, so a null value
     * becomes "null".
     */
    private var payType: String? = null
    /**
     * Local snapshot of the user, read by `checkLogin` and by the observer in `init` to detect
     * changes.
     */
    private var userInfo: UserInfo? = null
    /**
     * Package that will be paid for. It is set to the first subscription or SKU when a list
     * arrives and replaced by item clicks; `doPay` does nothing while it is null.
     */
    private var payItem: PayItemV2? = null
    /**
     * Set only by `googlePayVerify` and read when event 140 arrives.
     */
    private var googlePayResult: GooglePayResult? = null
    /**
     * Recommendations shown in the success dialog; null until `getRecommendations` succeeds.
     */
    private var paySuccessRecommendList: MutableList<PayRecommendComic>? = null
    /**
     * Coupon currently shown. `back` only asks for a coupon while this is null, and
     * `initCouponVis` clears it before setting the new one.
     */
    private var couponDetail: CouponDetail? = null
    /**
     * Set when `getCoupon` returns a fresh coupon id, so the next `couponDetail` opens the coupon
     * dialog; it is cleared by that dialog's button.
     */
    private var canVoucher = false

    override val inflate: (LayoutInflater) -> ActivityVipV2Binding = ActivityVipV2Binding::inflate

    /**
     * Read fresh on every access, so a config change takes effect without a restart.
     */
    private val couponConfigOpen: Boolean
        get() = Constant.config.coupon == 1

    /**
     * The getter has a side effect: each read with no user opens the login screen, so it should be
     * read once per action.
     */
    private val checkLogin: Boolean
        get() {
            if (userInfo == null) {
                SkipUtil.skipLoginActivity("vipPage")
            }
            return userInfo != null
        }

    /**
     * Each view model here is obtained through `ViewModelProvider`, so it outlives configuration
     * changes, and `build` receives this activity as the view whose overridden callbacks take the
     * results; the four below follow the same pattern.
     */
    private val vipRightsViewModel: UserContract.UserVipRightsViewModel by lazy {
        ViewModelProvider(this).get(UserVipRightsViewModelImpl::class.java).apply {
            build(this@VipActivityV3)
        }
    }

    private val payViewModel: PayContract.PayViewModel by lazy {
        ViewModelProvider(this).get(PayViewModelImpl::class.java).apply {
            build(this@VipActivityV3)
        }
    }

    private val userViewModel: UserContract.UserRefreshViewModel by lazy {
        ViewModelProvider(this).get(UserRefreshViewModelImpl::class.java).apply {
            build(this@VipActivityV3)
        }
    }

    private val couponGetViewModel by lazy {
        ViewModelProvider(this).get(CouponGetViewModelImpl::class.java).apply {
            build(this@VipActivityV3)
        }
    }

    private val couponQueryViewModel by lazy {
        ViewModelProvider(this).get(CouponQueryViewModelImpl::class.java).apply {
            build(this@VipActivityV3)
        }
    }

    // Like the cashier, a dialog the system re-created with the page is joined again.
    private val loadingDialog: FastDialogFragment<DialogLoadingBinding> by lazy {
        supportFragmentManager.findFragmentByTag(LoadingDialog::class.java.name) as? LoadingDialog ?: createLoadingDialog()
    }

    /**
     * Item clicks come back through the listener set in `setListeners`.
     */
    private val vipPageAdapter: VipPageAdapterV2 by lazy {
        VipPageAdapterV2(activity).apply {
            setActivity(this@VipActivityV3.activity)
        }
    }

    /**
     * `comicId` and `from` come from the intent extras and are used only by `report`.
     */
    private var comicId: String? = ""
    private var from = "vipPayPage"
    // A cashier the system re-created with the page is joined again.
    private val payDialog: PayDialog by lazy {
        supportFragmentManager.findFragmentByTag(PayDialog::class.java.name) as? PayDialog ?: PayDialog(this.activity)
    }

    /**
     * Reads the fields when it is called, not when it is created, so `packPrice` is the price of
     * the package selected at success time (a null price gives "null"). Example: `from` = "video"
     * reports "videoClick"; any unlisted `from` reports "vipPayPage".
     */
    private var report: () -> Unit = {
        VolcanoUtils.paySuccess(
            mapOf(
                "payLocation" to when (from) {
                    "novel" -> "novel"
                    "video" -> "videoClick"
                    "updateComicPage" -> "updateComic"
                    "adUnlockPage" -> "adUnlockPage"
                    else -> "vipPayPage"
                },
                "comicId" to comicId.toString(),
                "packPrice" to ("" + payItem?.price),
                "payChannel" to if (Constant.gender == 1) "male" else "female",
                "payType" to payType.toString()
            )
        )
    }

    override fun init() {
        StatusBarUtils.setStatusBarLight(this, false)
        // Assigned before the observer is registered, so the observer's first value is compared
        // against this snapshot.
        userInfo = Constant.user
        val extras = intent.extras
        if (extras != null) {
            comicId = extras.getString("comicId")
            from = extras.getString("from", "vipPayPage")
            // The page-show event defaults to "unknown" when no origin is passed, while `from`
            // falls back to "vipPayPage".
            VolcanoUtils.pageShow("vipPayShow", extras.getString("from", "unknown"))
        }

        Constant.userInfo.observe(this) {
            // `isVip` is checked against the old snapshot before it is replaced. Example: old user
            // not VIP, new data ordinary VIP → the upgrade flag is set, then `userInfo` is
            // swapped.
            if (UserUtils.userInfoIsChange(userInfo = userInfo, userInfo2 = it.data)) {
                if (!UserUtils.isVip(userInfo)
                    && UserUtils.isOrdinaryVip(it.data)
                ) {
                    UpgradeSVipConstant.mainNeedShowDialog = true
                }
                userInfo = it.data
                userViewModel.refreshUser()
                refreshUI()
            }
        }

        // VIP rights are cached in `Constant`. When they are missing, `initPage` runs from the
        // `vipRights` callback instead, so the package list waits for them.
        if (Constant.vipRights?.vipRights.isNullOrEmpty()) {
            vipRightsViewModel.vipRights()
        } else {
            initPage()
        }

        // Both requests are made whether or not the rights are cached.
        payViewModel.getRecommendations()
        payViewModel.cashierDesk()
        // Subscriber VIPs get a grey, disabled pay bar; `refreshUI` repeats this check so later
        // refreshes keep it disabled.
        if(Constant.user?.isSubscriberVip==1){
            binding.tvPay.setBackgroundColor(Color.parseColor("#5C595A"))
            binding.tvPay.setTextColor(Color.parseColor("#4DFFFFFF"))
            binding.clPay.isEnabled = false
        }
    }

    override fun setListeners() {
        binding.clPay.setOnClickListener(this)
        binding.ivIncludeTitleBack.setOnClickListener(this)
        binding.ivIncludeTitleWhite.setOnClickListener(this)
        binding.ivContactServiceWhite.setOnClickListener(this)
        binding.ivContactServiceBlack.setOnClickListener(this)
        // Pull-to-refresh reloads only the package list; the coupon is not queried again.
        binding.sl.setRefreshEnabled(true).setOnRefresh {
            refreshPayList()
        }
        // First visible position last seen while settling. The scroll listener's closure captures
        // it, so it lives for the whole listener.
        var currentItem = 0
        // The second argument of the cashier callback is ignored; only the chosen type is kept
        // before paying.
        payDialog.onClickListener = { type, _ ->
            this.payType = type
            doPay()
        }
        binding.rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // While a fling settles, the floating back and service icons are hidden and the
                // pay bar state is recomputed for the new first visible item.
                if (recyclerView.scrollState == RecyclerView.SCROLL_STATE_SETTLING) {
                    binding.ivIncludeTitleWhite.animate().alpha(0f)
                        .setInterpolator(AccelerateInterpolator()).setDuration(200).start()
                    binding.ivContactServiceWhite.animate().alpha(0f)
                        .setInterpolator(AccelerateInterpolator()).setDuration(200).start()
                    binding.ivContactServiceWhite.visibility = View.GONE
                    binding.ivIncludeTitleWhite.visibility = View.GONE

                    val position = (recyclerView.layoutManager as? LinearLayoutManager)
                        ?.findFirstVisibleItemPosition() ?: 0
                    // Runs only when the first visible item changes. Example: moving from 0 to 1
                    // for a non-VIP with `vipProfileRetain` == 1 first enables the bar in pink,
                    // then disables it with the gradient look.
                    if (currentItem != position) {
                        binding.clPay.isEnabled = true
                        binding.tvPay.setBackgroundColor(Color.parseColor("#FF468D"))
                        binding.tvPay.setTextColor(Color.parseColor("#FFFFFFFF"))
                        currentItem = position

                        if (Constant.user?.isVip != 1 &&currentItem == 1 && Constant.userInfo.value?.data?.vipProfileRetain ==1) {
                            binding.clPay.isEnabled = false
                            binding.tvPay.setBackgroundResource(R.drawable.shape_bg_cc49e2_cc0085ea_ccff3582_f6d249)
                            binding.tvPay.setTextColor(BaseExtension.getResColor(R.color.D1D1D1))
                        }
                    }

                } else if (recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) {

                    // When scrolling stops, the icons are made visible again and faded back in.
                    binding.ivContactServiceWhite.visibility = View.VISIBLE
                    binding.ivIncludeTitleWhite.visibility = View.VISIBLE
                    binding.ivIncludeTitleWhite.animate().alpha(1f)
                        .setInterpolator(AccelerateInterpolator()).setDuration(200).start()
                    binding.ivContactServiceWhite.animate().alpha(1f)
                        .setInterpolator(AccelerateInterpolator()).setDuration(200).start()
                }
            }
        })
        binding.rv.adapter = vipPageAdapter
        binding.rv.layoutManager = LinearLayoutManager(activity)

        // When `isStop` is true, the button restyle is skipped. For non-subscribers a tap on an
        // item opens checkout straight away.
        vipPageAdapter.setOnItemClickListener { it, isStop ->
            payItem = it
            if (!isStop) {
                refreshUI()
            }

            if(Constant.user?.isSubscriberVip!=1) showOrderDesk()
        }
    }

    /**
     * The result comes back in `getVipPayListV2`, which also re-applies `couponDetail` to the
     * adapter.
     */
    private fun refreshPayList() {
        payViewModel.getVipPayListV2()
    }

    private fun refreshUI() {
        // Level 7 gets the drawable background and other levels a solid color. The subscriber
        // branch runs afterwards, so its grey always wins.
        if (payItem?.vipLevel == 7) {
            binding.tvPay.setBackgroundResource(R.drawable.shape_fff6da_ff3582_f6d249_stroke_f0f0f0_16)
        } else {
            binding.tvPay.setBackgroundColor(BaseExtension.getResColor(R.color.FF468D))
        }
        if(Constant.user?.isSubscriberVip==1){
            binding.tvPay.setBackgroundColor(Color.parseColor("#5C595A"))
            binding.tvPay.setTextColor(Color.parseColor("#4DFFFFFF"))
            binding.clPay.isEnabled = false
        }else{
            binding.clPay.isEnabled = true
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.cl_pay -> {
                ViewUtils.delay(binding.clPay, 1000L)
                VolcanoUtils.pageClick("vipPayClick", "payNowclick")
                showOrderDesk()
            }

            R.id.iv_include_title_white,
            R.id.iv_include_title_back -> {
                back()
            }

            R.id.iv_contact_service_black,
            R.id.iv_contact_service_white -> {
                // Opens the configured support link with `ACTION_VIEW`; nothing happens when no
                // link is configured.
                Constant.config.onlineCustomer?.let {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(it)
                    startActivity(intent)
                }
            }
        }
    }

    private fun back() {
        // With coupons enabled and none shown, back requests coupon type 1 and `getCoupon` decides
        // whether to close. Otherwise the page closes at once.
        if (couponConfigOpen && couponDetail == null) {
            couponGetViewModel.getCoupon(1)
        } else {
            finish()
        }
    }

    /**
     * More than one channel: renewals go straight to Google Play and other purchases open the
     * cashier. Exactly one channel: that channel is used. A null or empty desk does nothing.
     */
    private fun showOrderDesk() {
        Constant.orderDesk?.let { orderDesk ->
            if (orderDesk.size > 1) {
                if (isRenewal != 1) {
                    payDialog.show(supportFragmentManager)
                } else {
                    payType = "GooglePay"
                    doPay()
                }
            } else if (orderDesk.size == 1) {
                payType = orderDesk[0].type
                doPay()
            }
        }
    }

    /**
     * The loading dialog shown here is dismissed in `pay` or `onFail`, whichever answers.
     */
    private fun doPay() {
        payItem?.let {
            if (checkLogin) {
                loadingDialog.show(supportFragmentManager)
                payViewModel.pay(
                    it.id,
                    payType.toString()
                )
            }
        }
    }

    private fun payWithDrateDorPay(googlePayItem: GooglePayItem) {
        // Status 1000 refreshes the user and confirms the order by `clientOrderId`, with the
        // result in `orderResult`; any other status only shows a toast.
        DrateDorPay.pay(this.activity, googlePayItem.transformOrder()) {
            log("DrateDorPay :" + BaseExtension.asJson(it))
            if (it.payStatus == 1000) {
                userViewModel.refreshUser()
                payViewModel.orderResult(it.clientOrderId.toString())
            } else {
                showDefaultToast(
                    getString(R.string.tidak_ditemui_pembayaran_pesanan)
                )
            }
        }
    }

    private fun initPage() {
        // The combined request returns a list that is handled in `getVipAndQueryCouponV2`.
        payViewModel.getVipAndQueryCouponV2()
    }

    /**
     * `isRenewal` picks which list supplies the default. Example: `isRenewal` 1 with subscriptions
     * [A, B] → `payItem` = A. An empty list keeps the previous `payItem`.
     */
    override fun getVipPayListV2(bean: Bean<VipPayItemV2>) {
        if (bean.code == 200) {
            bean.data?.let {
                isRenewal = it.isRenewal
                if (isRenewal == 1) {
                    if (!it.subscription.isNullOrEmpty()) {
                        payItem = it.subscription!![0]
                    }
                } else {
                    if (!it.skus.isNullOrEmpty()) {
                        payItem = it.skus!![0]
                    }
                }
                vipPageAdapter.setVipList(it)
                vipPageAdapter.setCoupon(couponDetail)
            }
        }
    }

    /**
     * Relies on position: index 0 carries the package list and index 1 the coupon query. The list
     * is `Bean<*>`, so each payload is type-checked before use.
     */
    override fun getVipAndQueryCouponV2(beanList: List<Bean<*>>) {
        beanList.forEachIndexed { index, bean ->
            log("getVipAndQueryCouponV2 index = $index bean = $bean")
            when (index) {
                0 -> {
                    if (bean.code == 200) {
                        bean.data?.let {
                            if (it is VipPayItemV2) {
                                isRenewal = it.isRenewal
                                if (it.isRenewal == 1) {
                                    if (!it.subscription.isNullOrEmpty()) {
                                        payItem = it.subscription!![0]
                                    }
                                } else {
                                    if (!it.skus.isNullOrEmpty()) {
                                        payItem = it.skus!![0]
                                    }
                                }

                                vipPageAdapter.setVipList(it)
                            }
                        }
                    }
                }

                1 -> {
                    if (bean.code == 200) {
                        // No coupon hides the timer and clears the adapter's coupon; a coupon id
                        // instead requests its detail, which is handled in `couponDetail`.
                        if (bean.data == null) {
                            initCouponVis(null)
                            vipPageAdapter.setCoupon(null)
                        }

                        bean.data?.let {
                            if (it is CouponQuery) {
                                couponGetViewModel.couponDetail(it.id)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * When the coupon has gone and one was being shown, the list is reloaded so it is rebuilt
     * without it.
     */
    override fun queryCoupon(bean: Bean<CouponQuery>) {
        if (bean.code == 200) {
            bean.data?.let {
                couponGetViewModel.couponDetail(it.id)
            }
            if (bean.data == null) {
                if (couponDetail != null) {
                    refreshPayList()
                }
                initCouponVis(null)
                vipPageAdapter.setCoupon(null)
            }
        }
    }

    /**
     * `received` == 1 closes the page, and a new id fetches its detail while the page stays open.
     * Every other outcome, failures included, closes the page, so a back press ends either here or
     * in the coupon dialog.
     */
    override fun getCoupon(bean: Bean<CouponReceive>) {
        if (bean.code == 200) {
            bean.data?.let {
                if (it.received == 1) {
                    finish()
                    return
                }
                it.id?.let { id ->
                    canVoucher = true
                    couponGetViewModel.couponDetail(id)
                    return
                }
            }
            finish()
        } else {
            finish()
        }
    }

    /**
     * A 200 reply with data shows the dialog only when `canVoucher` is set, then posts the event.
     * A 200 reply without data closes the page, yet `initCouponVis(null)` still runs. Non-200
     * replies are ignored.
     */
    override fun couponDetail(bean: Bean<CouponDetail>) {
        if (bean.code == 200) {
            bean.data?.let {
                if (canVoucher) {
                    MultiplexDialog.couponDialog(activity, it) { d, _ ->
                        canVoucher = false
                        d.dismiss()
                    }
                }
                // 136: coupon updated
                EventUtils.post(BaseEvent(136, it))
            } ?: finish()
            initCouponVis(bean.data)
        }
    }

    private fun initCouponVis(detail: CouponDetail?) {
        // The old coupon and timer are cleared first, so at most one timer runs and a null detail
        // leaves no coupon behind.
        couponDetail = null
        countdown?.cancel()
        binding.gpCouponTime.visibility = if (detail == null) View.GONE else View.VISIBLE
        detail?.let {
            couponDetail = detail
            // This reload comes back through `getVipPayListV2`, which sets the coupon on the
            // adapter again.
            refreshPayList()
            vipPageAdapter.setCoupon(it)
            // When the coupon duration runs out, the coupon is queried again and dropped from the
            // list. The timer is cancelled by the next detail and in onDestroy.
            countdown = CountDownUtils.countdown(it.duration, millisUntilFinished = { hh, mm, ss ->
                binding.tvTime.text = "$hh:$mm:$ss"
            }) {
                couponQueryViewModel.queryCoupon()
                vipPageAdapter.setCoupon(null)
            }
            countdown?.start()
        }
    }

    /**
     * Timer for the coupon shown at the moment; null until the first coupon detail.
     */
    private var countdown: CountDownTimer? = null

    /**
     * Back press and the title back buttons share the coupon-before-exit logic.
     */
    override fun onBackPressed() {
        back()
    }

    override fun onDestroy() {
        // Cancelled here so the timer's callbacks do not touch the views after destroy.
        countdown?.cancel()
        super.onDestroy()
    }

    override fun pay(bean: Bean<GooglePayItem>) {
        // The loading dialog is closed before the result is checked, so it goes away on every
        // outcome.
        if (loadingDialog.isShowing) {
            loadingDialog.dismiss()
        }
        if (bean.code == 200) {
            bean.data?.let {
                // The checkout event is logged before the order is routed to either channel.
                FacebookEventUtil.onCheckout(
                    mapOf(
                        "orderId" to it.orderSn,
                        "productId" to it.productId
                    )
                )
                // Renewals always go through Google Play, whatever payType says. Other channels go
                // to DrateDorPay.
                if (it.isRenewal == 1 || it.payType == "GooglePay") {
                    GooglePayUtil.doPay(activity, it)
                } else {
                    payWithDrateDorPay(it)
                }
            } ?: showDefaultToast(getString(R.string.create_order_failed))
        } else {
            showDefaultToast(bean.msg)
        }
    }

    /**
     * Failures only hide the loading dialog and log; the user sees no message.
     */
    override fun onFail(e: Throwable) {
        if (loadingDialog.isShowing) {
            loadingDialog.dismiss()
        }
        log("vipV2Activity onFail = ${e.message}")
    }

    override fun orderResult(bean: Bean<GooglePayResult>) {
        // DrateDorPay success path: it re-queries the coupon when enabled, reports, reloads the
        // list and shows the success dialog, the same steps as event 140.
        if (bean.code == 200) {
            bean.data?.let {
                if (couponConfigOpen) {
                    couponQueryViewModel.queryCoupon()
                }
                report()
                refreshPayList()
                MultiplexDialog.payVipSuccessDialog(
                    it,
                    paySuccessRecommendList
                ).showNow(supportFragmentManager)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEvent(event: BaseEvent<Any>) {
        when (event.code) {
            // 138: re-query the coupon
            138 -> {
                // Each branch acts only when this page is in the foreground, so other screens that
                // receive the same event are not affected here.
                if (ActivityUtils.currentActivity == this && couponConfigOpen) {
                    couponQueryViewModel.queryCoupon()
                }
            }
            // 137 / 139: Google Play purchase to verify
            137,
            139 -> {
                if (ActivityUtils.currentActivity == this) {
                    loadingDialog.show(supportFragmentManager)
                    (event.data as Purchase).apply {
                        payViewModel.googlePayVerify(
                            orderId ?: "",
                            packageName,
                            products[0],
                            purchaseTime,
                            purchaseState,
                            purchaseToken,
                            accountIdentifiers?.obfuscatedAccountId ?: "", accountIdentifiers?.obfuscatedProfileId ?: "", quantity, isAcknowledged
                        )
                    }
                }
            }
            // 140: Google Play purchase verified and consumed
            140 -> {
                log("*****************Vip " + BaseExtension.asJson(googlePayResult))
                if (ActivityUtils.currentActivity == this) {
                    // Depends on `googlePayResult` having been set by `googlePayVerify`; when it
                    // is null nothing is shown.
                    googlePayResult?.let {
                        if (couponConfigOpen) {
                            couponQueryViewModel.queryCoupon()
                        }
                        report()
                        refreshPayList()
                        MultiplexDialog.payVipSuccessDialog(
                            it,
                            paySuccessRecommendList
                        ).showNow(supportFragmentManager)
                    }
                }
            }
        }
    }

    override fun googlePayVerify(bean: Bean<GooglePayResult>) {
        if (loadingDialog.isShowing) {
            loadingDialog.dismiss()
        }
        if (bean.code == 200) {
            bean.data?.let {
                userViewModel.refreshUser()
                googlePayResult = it
                // Non-renewal purchases are consumed here and their success dialog follows with
                // event 140; renewals are not consumed, so their dialog is shown right away.
                if (it.isRenewal != 1) {
                    GooglePayUtil.consume(it.purchaseToken)
                } else {
                    MultiplexDialog.payVipSuccessDialog(
                        googlePayResult!!,
                        paySuccessRecommendList
                    ).showNow(supportFragmentManager)
                }
            } ?: showDefaultToast(getString(R.string.payment_verification_failed))
        } else {
            showDefaultToast(bean.msg)
        }
    }

    override fun getRecommendations(bean: Bean<List<PayRecommendComic>>) {
        if (bean.code == 200) {
            // A failed reply keeps the previous list, which may still be null.
            paySuccessRecommendList = bean.data?.toMutableList()
        }
    }

    /**
     * Null until the first list arrives; `showOrderDesk` compares it with `!= 1`, so null counts
     * as not renewing.
     */
    private var isRenewal: Int? = null

    override fun vipRights(bean: Bean<VipRights>) {
        // A failed reply leaves the page without calling `initPage`, so no package list is loaded.
        if (bean.code == 200) {
            Constant.vipRights = bean.data
            initPage()
        }
    }

}
