/*
 * Shows Space items as blank spacer rows whose height comes from the item. The layout is inflated
 * once for each holder, and each bind writes the item's height into the holder's existing layout
 * params. A recycled holder therefore takes the new item's height and never keeps the old one.
 */
package com.zenretra.englishpodcasts.presentation.main.delegates

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.zenretra.englishpodcasts.databinding.ItemSpaceBinding
import com.zenretra.englishpodcasts.presentation.main.Item
import com.zenretra.englishpodcasts.presentation.main.Space

class SpaceDelegate(
    private val context: Context,
) :
    AbsListItemAdapterDelegate<Space, Item, SpaceDelegate.SpaceViewHolder>() {
    private val layoutInflater = LayoutInflater.from(context)

    class SpaceViewHolder(binding: ItemSpaceBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun isForViewType(item: Item, items: MutableList<Item>, position: Int): Boolean =
        item is Space

    override fun onCreateViewHolder(parent: ViewGroup): SpaceViewHolder {
        val binding = ItemSpaceBinding.inflate(layoutInflater, parent, false)
        return SpaceViewHolder(binding)
    }

    override fun onBindViewHolder(
        item: Space,
        holder: SpaceViewHolder,
        payloads: MutableList<Any>
    ) {
        // Assigning the params back to the view, and not only changing them, makes the view
        // request a new layout; item.height is in pixels, or one of the LayoutParams size
        // constants.
        holder.itemView.layoutParams = holder.itemView.layoutParams.apply {
            height = item.height
        }
    }
}
