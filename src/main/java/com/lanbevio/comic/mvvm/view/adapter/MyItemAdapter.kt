/*
 * Binds each Mine page menu row: its icon resource, its title, and a red dot.
 */
package com.lanbevio.comic.mvvm.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lanbevio.comic.databinding.ItemMyBinding
import com.lanbevio.comic.mvvm.model.bean.MyItemBean
import com.melvitix.tools.base.BaseRecyclerViewAdapter

class MyItemAdapter(context: Context) : BaseRecyclerViewAdapter<ItemMyBinding, MyItemBean>(context) {
    override val inflate: (LayoutInflater, ViewGroup, Boolean) -> ItemMyBinding = ItemMyBinding::inflate

    override fun onBind(binding: ItemMyBinding, data: MyItemBean, position: Int) {
        binding.ivIcon.setImageResource(data.icon)
        binding.tvTitle.text = data.title
        // Any redType other than 1 uses GONE, so the dot takes no layout space instead of leaving
        // a blank gap.
        binding.vRed.visibility = if (data.redType == 1) View.VISIBLE else View.GONE
    }
}
