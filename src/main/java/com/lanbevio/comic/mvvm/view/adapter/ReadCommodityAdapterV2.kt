/*
 * Binds each package row from its PayItemV2 plus one coupon shared by all rows. setCoupon swaps
 * that coupon and rebinds every row, because each row's prices depend on it.
 */
package com.lanbevio.comic.mvvm.view.adapter

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lanbevio.comic.databinding.ItemVipPageChildBannerBinding
import com.lanbevio.comic.mvvm.model.bean.PayItemV2
import com.lanbevio.comic.mvvm.model.bean.coupon.CouponDetail
import com.melvitix.tools.base.BaseRecyclerViewAdapter

/**
 * VIP packages side by side; the checked one is selected, and with a coupon each shows its coupon
 * price over its price. from names the page that shows them.
 */
class ReadCommodityAdapterV2(context: Context, val from: String) :
    BaseRecyclerViewAdapter<ItemVipPageChildBannerBinding, PayItemV2>(context) {
    override val inflate: (LayoutInflater, ViewGroup, Boolean) -> ItemVipPageChildBannerBinding =
        ItemVipPageChildBannerBinding::inflate

    private var coupon: CouponDetail? = null

    fun setCoupon(coupon: CouponDetail?) {
        this.coupon = coupon
        notifyDataSetChanged()
    }

    override fun onBind(binding: ItemVipPageChildBannerBinding, data: PayItemV2, position: Int) {
        binding.bg.isSelected = position == check
        binding.tvNickName.text = data.title
        // Null when no coupon is set or when the item has no coupon price; either way the row
        // falls back to the plain price.
        val couponPrice = data.couponPrice.takeIf { coupon != null }
        binding.tvContent.text = "${data.currency} ${couponPrice ?: data.price}"
        // The struck-through tag shows the regular price when there is a coupon price, otherwise
        // the original price. For example, coupon 4.99 shows over 6.99 struck through.
        binding.tvTag.text = if (couponPrice != null) data.price else data.originalPrice
        // The flag is OR-ed in on every bind, so a recycled view keeps it and setting it twice
        // changes nothing.
        binding.tvTag.paintFlags = binding.tvTag.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        // Level 7 is the same value UserUtils treats as super VIP.
        binding.ivTag.visibility = if (data.vipLevel == 7) View.VISIBLE else View.GONE
        binding.ivLeaveTag.visibility = if (couponPrice != null) View.VISIBLE else View.GONE
    }
}
