/*
 * Binds one BannerInfo into a coin-discount row, reading each field from the holder's possibly
 * null data; text fields become empty when the data is null.
 */
package com.lanbevio.comic.mvvm.view.adapter.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import coil.load
import com.lanbevio.comic.R
import com.lanbevio.comic.databinding.ItemCoinDiscountBinding
import com.lanbevio.comic.mvvm.model.bean.BannerInfo
import com.melvitix.tools.base.BaseMultipleViewHolder

/**
 * One comic of the coin discounts: cover, name, tags and summary.
 */
class CoinDiscountHolder(info: BannerInfo) : BaseMultipleViewHolder<ItemCoinDiscountBinding, BannerInfo>(info) {
    override val inflate: (LayoutInflater, ViewGroup, Boolean) -> ItemCoinDiscountBinding = ItemCoinDiscountBinding::inflate

    override fun onBind(binding: ItemCoinDiscountBinding) {
        // The default cover shows while loading and again if the load fails.
        binding.ivCover.load(data?.cover) {
            placeholder(R.mipmap.icon_default_cover)
            error(R.mipmap.icon_default_cover)
        }
        binding.tvName.text = data?.name
        // TagView joins the tags on one line; null tags give empty text.
        binding.tag.setTags(data?.tags)
        binding.tvSummary.text = data?.summary
    }
}
