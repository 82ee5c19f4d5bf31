package com.lanbevio.comic.mvvm.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lanbevio.comic.databinding.ItemVipPageChildRightsBinding
import com.lanbevio.comic.mvvm.model.bean.VipPrivilege
import com.melvitix.tools.base.BaseRecyclerViewAdapter

/**
 * VIP rights, each its icon over its text; a right that is not highlighted is dimmed by the mask.
 */
class VipRightsAdapter(context: Context) : BaseRecyclerViewAdapter<ItemVipPageChildRightsBinding, VipPrivilege>(context) {
    override val inflate: (LayoutInflater, ViewGroup, Boolean) -> ItemVipPageChildRightsBinding =
        ItemVipPageChildRightsBinding::inflate

    override fun onBind(binding: ItemVipPageChildRightsBinding, data: VipPrivilege, position: Int) {
        binding.iv.setImageResource(data.icon)
        binding.tv.text = data.text
        binding.ivMask.visibility = if (data.highlight) View.GONE else View.VISIBLE
    }
}
