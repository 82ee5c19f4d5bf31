/*
 * Fills each VIP right row with the right's title and description text.
 */
package com.lanbevio.comic.mvvm.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.lanbevio.comic.databinding.ItemMyVipRightsBinding
import com.lanbevio.comic.mvvm.model.bean.VipRights
import com.melvitix.tools.base.BaseRecyclerViewAdapter

/**
 * The VIP rights on the Mine page, one 57dp row each.
 */
class MyVipRightsAdapter(context: Context) : BaseRecyclerViewAdapter<ItemMyVipRightsBinding, VipRights.Right>(context) {
    override val inflate: (LayoutInflater, ViewGroup, Boolean) -> ItemMyVipRightsBinding = ItemMyVipRightsBinding::inflate

    override fun onBind(binding: ItemMyVipRightsBinding, data: VipRights.Right, position: Int) {
        // A null title or desc leaves that TextView empty, since setText treats null as an empty
        // string.
        binding.tvTitle.text = data.title
        binding.tvDesc.text = data.desc
    }
}
