/*
 * Shows a bottom dialog that offers VIP purchase items in a horizontal list, with an optional
 * coupon countdown, and passes the user's choice back through callbacks. Callers set it up with
 * chained setters before showing it. The data setters store their values and, once the fragment is
 * added, push them straight into the view, while init applies whatever was stored earlier. Item
 * taps, the open button and the close button each report to their listener and then dismiss. The
 * look-more and enter buttons report and log without dismissing.
 */
package com.lanbevio.comic.mvvm.view.activity.novel

import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanbevio.comic.R
import com.lanbevio.comic.constant.Constant
import com.lanbevio.comic.databinding.DialogNovelBuyDialogBinding
import com.lanbevio.comic.mvvm.model.bean.PayItemV2
import com.lanbevio.comic.mvvm.model.bean.UserInfo
import com.lanbevio.comic.mvvm.model.bean.VipPayItemV2
import com.lanbevio.comic.mvvm.model.bean.coupon.CouponDetail
import com.lanbevio.comic.mvvm.view.activity.UpdateToSVipActivity
import com.lanbevio.comic.mvvm.view.adapter.ReadCommodityAdapterV2
import com.lanbevio.comic.mvvm.view.utils.UserUtils
import com.melvitix.tools.base.BaseDialogFragment
import com.melvitix.tools.base.BaseExtension
import com.melvitix.tools.business.VolcanoUtils
import com.melvitix.tools.utils.ActivityUtils
import com.melvitix.tools.utils.TimeUtils
import com.melvitix.tools.utils.ViewUtils

class NovelBuyDialog : BaseDialogFragment<DialogNovelBuyDialogBinding>() {

    override val inflate: (LayoutInflater) -> DialogNovelBuyDialogBinding get() = DialogNovelBuyDialogBinding::inflate

    /**
     * Built lazily, so it is first created in init once the fragment has an activity; the setters
     * reach it only when isAdded is true.
     */
    private val adapter by lazy { ReadCommodityAdapterV2(requireActivity, "novelBuyDialog") }

    private var userInfo: UserInfo? = null
    private var autoBuy = 0

    private var payList: VipPayItemV2? = null
    private var book: NovelList? = null
    private var couponDetail: CouponDetail? = null
    private var couponOver: (() -> Unit)? = null
    private var openVipClickListener: ((item: PayItemV2) -> Unit)? = null
    private var lookMoreClickListener: ((item: PayItemV2) -> Unit)? = null
    private var closeAndClickOutListener: ((coupon: CouponDetail?) -> Unit)? = null
    private var autoBuyClickListener: ((autoBuy: Int) -> Unit)? = null

    /**
     * Can be called before show: the value is kept and applied in init, or applied right away if
     * the dialog is already added.
     */
    fun setCommodityList(payList: VipPayItemV2?) = this.apply {
        this.payList = payList
        if (isAdded) setPayList(payList)
    }

    fun setNovel(novel: NovelList?) = this.apply {
        this.book = novel
    }

    /**
     * Same store-then-apply rule as setCommodityList; the coupon also reaches the adapter.
     */
    fun setCouponDetail(coupon: CouponDetail?) = this.apply {
        couponDetail = coupon
        if (isAdded) setCoupon(coupon)
    }

    fun onCouponOverListener(couponOver: (() -> Unit)?) = apply {
        this.couponOver = couponOver
    }

    fun onOpenVipClickListener(l: ((item: PayItemV2) -> Unit)?) = apply {
        this.openVipClickListener = l
    }

    fun onLookMoreClickListener(l: ((item: PayItemV2) -> Unit)?) = apply {
        this.lookMoreClickListener = l
    }

    private fun getPayItem(): PayItemV2? {
        // adapter.check is the selected index; an empty list or an out-of-range index gives null,
        // and then no listener is called.
        return if (adapter.check in adapter.data.indices) adapter.data[adapter.check] else null
    }

    fun onCloseAndClickOutListener(l: ((coupon: CouponDetail?) -> Unit)?) = apply {
        this.closeAndClickOutListener = l
    }

    fun onAutoBuyClickListener(l: ((autoBuy: Int) -> Unit)?) = apply {
        this.autoBuyClickListener = l
    }

    override fun init() {

        // The observer follows this dialog's view, so it goes when the dialog is dismissed. autoBuy
        // keeps its last value when the data is null.
        Constant.userInfo.observe(viewLifecycleOwner) { bean ->
            userInfo = bean.data
            userInfo?.let {
                autoBuy = it.auto_buy
            }
        }

        setWindowAnimations(R.style.dialog_anim_bottom_up)
        setGravity(Gravity.BOTTOM)
        // With both set to false, outside touches do not close the dialog, so it closes through
        // the buttons or an item tap.
        setCanceledOnTouchOutside(false)
        setDialogCancelable(false)

        binding.rv.layoutManager = LinearLayoutManager(requireActivity).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        binding.rv.adapter = adapter

        // Applies values given to the setters before the view existed.
        setPayList(payList)
        setCoupon(couponDetail)
    }

    override fun setListeners() {
        // An ordinary VIP sees the SVIP upgrade label; everyone else sees the VIP label.
        binding.tvOpen.text =
            if (UserUtils.isOrdinaryVip()) getString(R.string.open_svip_now)
            else getString(R.string.open_vip_now)

        binding.ivClose.setOnClickListener(this)
        binding.tvOpen.setOnClickListener(this)
        binding.tvLookMore.setOnClickListener(this)
        binding.enter.setOnClickListener(this)

        adapter.setOnItemClick { _, _, _, position ->
            if (TimeUtils.isFastClick()) {
                BaseExtension.cancelNextAnimation(binding.rv)
                // Selects the tapped item first so getPayItem returns it, then reports it as the
                // open-VIP choice and closes the dialog.
                adapter.check(position)
                getPayItem()?.let { openVipClickListener?.invoke(it) }
                dismiss()
            }
        }

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_close -> {
                // The current coupon, possibly null, goes to the listener before the dialog
                // closes.
                closeAndClickOutListener?.invoke(couponDetail)
                dismiss()
            }

            R.id.tv_open -> {
                ViewUtils.delay(binding.tvOpen, 1000L)
                var isHandler = false
                val user = Constant.user
                if (user != null) {
                    // A subscriber who is an ordinary VIP goes to the SVIP upgrade screen instead
                    // of the open-VIP listener. isHandler is set even when there is no current
                    // activity, so the listener is skipped in that case too.
                    if (user.isSubscriberVip == 1 && UserUtils.isOrdinaryVip()) {
                        val currentActivity = ActivityUtils.getCurrentActivity()
                        currentActivity?.startActivity(
                            Intent(
                                currentActivity,
                                UpdateToSVipActivity::class.java
                            )
                        )
                        isHandler = true
                    }
                }
                if (!isHandler) {
                    getPayItem()?.let { openVipClickListener?.invoke(it) }
                }
                // Dismisses on both branches.
                dismiss()
            }

            R.id.tv_look_more, R.id.enter -> {

                // Unlike the other buttons, this path leaves the dialog open.
                getPayItem()?.let { lookMoreClickListener?.invoke(it) }

                VolcanoUtils.readPageClick(mapOf("novelVipPopClick" to "enterVipPage"))
            }
        }
    }

    // 刷新商品列表
    private fun setPayList(list: VipPayItemV2?) {
        list ?: return
        binding.tvTipTitle.text = list.skuTitle

        val user = Constant.user
        // For a subscriber who is an ordinary VIP, the list is left as it is and only the title
        // changes.
        if (user != null && user.isSubscriberVip == 1 && UserUtils.isOrdinaryVip()) {

        } else {
            val newList: MutableList<PayItemV2>? =
                if (list.isRenewal == 1) list.subscription else list.skus
            if (newList != null) {
                // Both lists are sorted by id before comparing, so the same items in another order
                // count as unchanged. For example, adapter ids [3, 1] against new ids [1, 3] skip
                // the reset and keep the old order.
                if (adapter.data.sortedBy { it.id } != newList.sortedBy { it.id }) {
                    adapter.set(newList)
                }
                // The first item is selected after every refresh, so a later tap on open reports
                // item 0 unless the user has picked another.
                adapter.check(0)
            }
        }
    }

    //设置倒计时数据
    private fun setCoupon(coupon: CouponDetail?) {
        setCountDown(coupon)
        adapter.setCoupon(coupon)
    }

    // 设置倒计时
    var onTick: ((hour: String, minute: String, second: String) -> Unit)? = null
    var onFinish: (() -> Unit)? = null

    //倒计时逻辑
    private fun setCountDown(couponDetail: CouponDetail?) {
        // Hidden when there is no coupon or its type is 3.
        binding.gpCouponTime.isVisible =
            couponDetail != null && couponDetail.type != 3
        // With a null coupon, the callbacks from an earlier coupon stay installed.
        couponDetail?.let {
            onTick = { hour, minute, second ->
                binding.hour.text = hour
                binding.minute.text = minute
                binding.second.text = second
            }
            // Tells the owner the coupon ran out, then hides the countdown.
            onFinish = {
                couponOver?.invoke()
                binding.gpCouponTime.isVisible = false
            }
        }
    }


    override fun show(manager: FragmentManager) {
        super.show(manager)
        // With no novel set, the reported id is the string "null", since toString on a null
        // reference returns that.
        VolcanoUtils.pageShow(mapOf("novelLockVipPop" to book?.bookId.toString()))
    }

}
