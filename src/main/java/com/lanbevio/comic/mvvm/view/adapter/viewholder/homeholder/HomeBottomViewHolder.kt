/*
 * Holds the text of a list's closing row and writes it into tvText on each bind, so a null text
 * leaves the row blank.
 */
package com.lanbevio.comic.mvvm.view.adapter.viewholder.homeholder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lanbevio.comic.databinding.ItemHomeBottomBinding
import com.melvitix.tools.base.BaseMultipleViewHolder

/**
 * The end of a list: a line of text.
 */
class HomeBottomViewHolder(text: String) : BaseMultipleViewHolder<ItemHomeBottomBinding, String>(text) {
    override val inflate: (LayoutInflater, ViewGroup, Boolean) -> ItemHomeBottomBinding = ItemHomeBottomBinding::inflate

    override fun onBind(binding: ItemHomeBottomBinding) {
        binding.tvText.text = data
    }
}
