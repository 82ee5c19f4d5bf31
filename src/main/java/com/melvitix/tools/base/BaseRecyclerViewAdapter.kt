/*
 * Keeps a copy of the rows, inflates each view through inflate and hands binding, item and
 * position to onBind. check holds the selected position; check(position) rebinds both the old and
 * the new row, so onBind can style the row whose position equals check.
 */
package com.melvitix.tools.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * A list of one row type: each row is bound from its item through a VB binding.
 */
abstract class BaseRecyclerViewAdapter<VB : ViewBinding, T>(val context: Context) :
    RecyclerView.Adapter<BaseRecyclerViewAdapter.BindingHolder<VB>>() {

    abstract val inflate: (LayoutInflater, ViewGroup, Boolean) -> VB

    abstract fun onBind(binding: VB, data: T, position: Int)

    private val list = mutableListOf<T>()
    val data: List<T>
        get() = list

    /**
     * The position of the checked row.
     */
    var check = 0

    private var onItemClick: ((View, VB, T, Int) -> Unit)? = null

    open fun set(list: List<T>) {
        val items = list.toList()
        this.list.clear()
        this.list.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * With check at 2, check(5) rebinds rows 2 and 5; assigning check directly rebinds nothing.
     */
    fun check(position: Int) {
        val old = check
        check = position
        notifyItemChanged(old)
        notifyItemChanged(position)
    }

    fun setOnItemClick(block: (View, VB, T, Int) -> Unit) {
        onItemClick = block
    }

    override fun getItemCount() = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BindingHolder(inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: BindingHolder<VB>, position: Int) {
        val item = list[position]
        onBind(holder.binding, item, position)
        // it is the clicked row view; the position is read at click time and may differ from the
        // one onBind got if rows moved.
        holder.itemView.setOnClickListener { onItemClick?.invoke(it, holder.binding, item, holder.bindingAdapterPosition) }
    }

    class BindingHolder<VB : ViewBinding>(val binding: VB) : RecyclerView.ViewHolder(binding.root)
}
