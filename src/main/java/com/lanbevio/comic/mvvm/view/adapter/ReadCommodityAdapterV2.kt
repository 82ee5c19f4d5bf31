package com.lanbevio.comic.mvvm.view.adapter

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lanbevio.comic.databinding.ItemReadCommodityBinding
import com.lanbevio.comic.mvvm.model.bean.PayItemV2
import com.lanbevio.comic.mvvm.model.bean.coupon.CouponDetail
import com.melvitix.tools.base.BaseRecyclerViewAdapter

/**
 * The VIP packages of a reading page, side by side; the checked one is selected, and with a coupon
 * each shows its coupon price over its price. from names the page, for its events.
 */
class ReadCommodityAdapterV2(context: Context, val from: String) :
    BaseRecyclerViewAdapter<ItemReadCommodityBinding, PayItemV2>(context) {
    override val inflate: (LayoutInflater, ViewGroup, Boolean) -> ItemReadCommodityBinding = ItemReadCommodityBinding::inflate

    private var coupon: CouponDetail? = null

    fun setCoupon(coupon: CouponDetail?) {
        this.coupon = coupon
        notifyDataSetChanged()
    }

    override fun onBind(binding: ItemReadCommodityBinding, data: PayItemV2, position: Int) {
        binding.root.isSelected = position == check
        binding.tvTitle.text = data.title
        val couponPrice = data.couponPrice.takeIf { coupon != null }
        binding.tvPrice.text = "${data.currency} ${couponPrice ?: data.price}"
        binding.tvOriginalPrice.text = if (couponPrice != null) data.price else data.originalPrice
        binding.tvOriginalPrice.paintFlags = binding.tvOriginalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        binding.ivCheck.visibility = if (position == check) View.VISIBLE else View.INVISIBLE
    }
}
