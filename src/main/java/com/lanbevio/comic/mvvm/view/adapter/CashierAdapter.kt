package com.lanbevio.comic.mvvm.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lanbevio.comic.databinding.ItemCashierBinding
import com.lanbevio.comic.mvvm.model.bean.CheckoutCounter
import com.melvitix.tools.base.BaseRecyclerViewAdapter

/**
 * The payment channels of the cashier; the checked one is marked. A new list checks its first
 * channel, the one PayDialog chooses.
 */
class CashierAdapter(context: Context) : BaseRecyclerViewAdapter<ItemCashierBinding, CheckoutCounter>(context) {
    override val inflate: (LayoutInflater, ViewGroup, Boolean) -> ItemCashierBinding = ItemCashierBinding::inflate

    override fun onBind(binding: ItemCashierBinding, data: CheckoutCounter, position: Int) {
        binding.tvName.text = data.name ?: data.type
        binding.ivCheck.visibility = if (position == check) View.VISIBLE else View.INVISIBLE
    }

    override fun set(list: List<CheckoutCounter>) {
        check = 0
        super.set(list)
    }

    fun notifyCheckPosition(position: Int) = check(position)
}
