package com.melvitix.tools.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/**
 * One row of a BaseMultipleRecyclerViewAdapter: its layout and how data fills it.
 */
abstract class BaseMultipleViewHolder<VB : ViewBinding, T>(val data: T?) {
    abstract val inflate: (LayoutInflater, ViewGroup, Boolean) -> VB

    abstract fun onBind(binding: VB)

    @Suppress("UNCHECKED_CAST")
    internal fun bindTo(binding: ViewBinding) = onBind(binding as VB)
}
