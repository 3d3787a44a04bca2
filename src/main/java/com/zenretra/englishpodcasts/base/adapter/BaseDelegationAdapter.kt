/*
 * Keeps its rows in items and hands every view-type lookup, holder creation and bind to
 * delegatesManager, which receives the whole list and a position. The add, remove, clear and
 * replace methods change items and then send the matching RecyclerView notification.
 */
package com.zenretra.englishpodcasts.base.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager

/**
 * A list adapter whose item types are drawn by the delegates added to delegatesManager.
 */
open class BaseDelegationAdapter<T> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val delegatesManager = AdapterDelegatesManager<List<T>>()
    val items = mutableListOf<T>()

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int =
        delegatesManager.getItemViewType(items, position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        delegatesManager.onCreateViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        delegatesManager.onBindViewHolder(items, position, holder)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) =
        delegatesManager.onBindViewHolder(items, position, holder, payloads)

    fun add(list: List<T>) {
        val start = items.size
        items.addAll(list)
        // start is read before addAll, so the inserted range begins at the old size: 3 rows plus a
        // list of 2 notifies positions 3 and 4. An empty list notifies a range of 0.
        notifyItemRangeInserted(start, list.size)
    }

    fun add(item: T) {
        items.add(item)
        // After the append, the new item sits at the last index, size minus 1.
        notifyItemInserted(items.size - 1)
    }

    fun remove(position: Int) {
        // removeAt throws for an index outside items, before any notification is sent.
        items.removeAt(position)
        notifyItemRemoved(position)
    }

    fun clear() {
        items.clear()
        // Every row is gone, so the whole data set is reported as changed rather than a range.
        notifyDataSetChanged()
    }

    fun replace(item: T, position: Int) {
        items[position] = item
        notifyItemChanged(position)
    }
}
