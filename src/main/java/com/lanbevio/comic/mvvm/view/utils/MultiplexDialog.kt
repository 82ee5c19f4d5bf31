package com.lanbevio.comic.mvvm.view.utils

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.lanbevio.comic.R
import com.lanbevio.comic.mvvm.model.bean.GooglePayResult
import com.lanbevio.comic.mvvm.model.bean.PayRecommendComic
import com.lanbevio.comic.mvvm.model.bean.coupon.CouponDetail
import com.lanbevio.comic.mvvm.view.widget.dialog.MessageDialog
import com.melvitix.tools.utils.ActivityUtils

object MultiplexDialog {

    /**
     * Shows the coupon just received.
     */
    fun couponDialog(activity: FragmentActivity, detail: CouponDetail, onClick: (MessageDialog, View) -> Unit) =
        MessageDialog().apply {
            title = activity.getString(R.string.coupon_received)
            content = activity.getString(R.string.coupon_tip, detail.name, detail.discount)
            onOk = onClick
        }.also { it.show(activity.supportFragmentManager) }

    /**
     * Tells a VIP tourist that the VIP stays with this account; OK goes on to sign in with another.
     */
    fun changeUserTipDialog(activity: FragmentActivity) = MessageDialog().apply {
        title = activity.getString(R.string.change_account)
        content = activity.getString(R.string.change_account_tip)
        onOk = { dialog, _ ->
            dialog.dismiss()
            SkipUtil.skipLoginActivity("minePage")
        }
    }.also { it.show(activity.supportFragmentManager) }

    /**
     * The result of a VIP purchase and the comics recommended after it; the caller shows it.
     */
    fun payVipSuccessDialog(result: GooglePayResult, list: MutableList<PayRecommendComic>?) = MessageDialog().apply {
        val context = ActivityUtils.application
        title = result.paySuccessHintText ?: context.getString(R.string.pay_success_title)
        content = listOfNotNull(
            result.vipExpirationTime?.let { context.getString(R.string.vip_until, it) },
            list?.takeIf { it.isNotEmpty() }?.let { comics -> context.getString(R.string.recommended_for_you, comics.joinToString { it.name.orEmpty() }) }
        ).joinToString("\n")
    }
}
