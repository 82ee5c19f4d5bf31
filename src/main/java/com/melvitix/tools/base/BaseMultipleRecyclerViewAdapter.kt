/*
 * Keeps a copy of the given items, each a BaseMultipleViewHolder that inflates and binds its own
 * row. An item's view type is the hash of its class name, so items of one class share recycled
 * views, and onCreateViewHolder inflates through the first item in the list with that type.
 */
package com.melvitix.tools.base

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * A list of rows of several types: each item is a holder that knows its own layout.
 */
abstract class BaseMultipleRecyclerViewAdapter(val context: Context) :
    RecyclerView.Adapter<BaseMultipleRecyclerViewAdapter.Holder>() {

    private val list = mutableListOf<BaseMultipleViewHolder<*, *>>()
    private var onItemClick: ((Int, BaseMultipleViewHolder<*, *>) -> Unit)? = null

    fun set(list: List<BaseMultipleViewHolder<*, *>>) {
        val items = list.toList()
        this.list.clear()
        this.list.addAll(items)
        notifyDataSetChanged()
    }

    fun setOnItemClick(block: (Int, BaseMultipleViewHolder<*, *>) -> Unit) {
        onItemClick = block
    }

    override fun getItemCount() = list.size

    override fun getItemViewType(position: Int) = list[position].javaClass.name.hashCode()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val item = list.first { it.javaClass.name.hashCode() == viewType }
        return Holder(item.inflate(LayoutInflater.from(context), parent, false))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = list[position]
        item.bindTo(holder.binding)
        // The row's bindingAdapterPosition is read at click time, so it follows moves since
        // binding; for a removed row it is -1, RecyclerView.NO_POSITION.
        holder.itemView.setOnClickListener { onItemClick?.invoke(holder.bindingAdapterPosition, item) }
    }

    class Holder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)
}
