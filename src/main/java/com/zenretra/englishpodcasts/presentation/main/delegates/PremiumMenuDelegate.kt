/*
 * Shows the premium menu row of the main list. The row's layout is inflated as is and has no data
 * bound into it; binding only makes the whole row clickable. isForViewType claims PremiumMenu
 * items, and each tap reports the item and its current adapter position to the OnClickListener
 * given at construction. The click handler is attached again on each bind, so a recycled holder
 * reports the item it now shows.
 */
package com.zenretra.englishpodcasts.presentation.main.delegates

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.zenretra.englishpodcasts.base.extensions.onSingleClick
import com.zenretra.englishpodcasts.databinding.ItemMainPremiumMenuBinding
import com.zenretra.englishpodcasts.presentation.main.Item
import com.zenretra.englishpodcasts.presentation.main.PremiumMenu

class PremiumMenuDelegate(
    val context: Context,
    private val listener: OnClickListener,
) :
    AbsListItemAdapterDelegate<PremiumMenu, Item, PremiumMenuDelegate.PremiumMenuViewHolder>() {
    private val layoutInflater = LayoutInflater.from(context)

    class PremiumMenuViewHolder(binding: ItemMainPremiumMenuBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun isForViewType(item: Item, items: MutableList<Item>, position: Int) =
        item is PremiumMenu

    override fun onCreateViewHolder(parent: ViewGroup): PremiumMenuViewHolder {
        val binding = ItemMainPremiumMenuBinding.inflate(layoutInflater, parent, false)
        return PremiumMenuViewHolder(binding)
    }

    override fun onBindViewHolder(
        item: PremiumMenu,
        holder: PremiumMenuViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.itemView.onSingleClick {
            // The position is read when the tap happens, so it stays correct after the row has
            // moved in the list.
            listener.onItemClick(item, holder.adapterPosition)
        }
    }

    interface OnClickListener {
        fun onItemClick(item: PremiumMenu, position: Int)
    }
}
