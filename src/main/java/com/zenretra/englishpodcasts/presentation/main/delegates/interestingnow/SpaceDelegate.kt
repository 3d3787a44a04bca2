/*
 * Draws empty spacer rows in the nested list. It claims `InterestingNowItem.Space` items and, on
 * each bind, sets the view's width to the item's value.
 */
package com.zenretra.englishpodcasts.presentation.main.delegates.interestingnow

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.zenretra.englishpodcasts.databinding.ItemSpaceBinding

class SpaceDelegate(
    private val context: Context,
) : AbsListItemAdapterDelegate<InterestingNowItem.Space, Any, SpaceDelegate.SpaceViewHolder>() {

    private val layoutInflater = LayoutInflater.from(context)

    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int): Boolean {
        return item is InterestingNowItem.Space
    }

    override fun onCreateViewHolder(parent: ViewGroup): SpaceViewHolder {
        return SpaceViewHolder(
            ItemSpaceBinding.inflate(layoutInflater, parent, false)
        )
    }

    override fun onBindViewHolder(
        item: InterestingNowItem.Space,
        holder: SpaceViewHolder,
        payloads: MutableList<Any>,
    ) {
        // The value goes into the layout params, so it is read in pixels. It is set on every bind
        // because a recycled spacer would otherwise keep the width of the item it showed last.
        // Assigning `layoutParams` back makes the view lay out again.
        holder.itemView.layoutParams = holder.itemView.layoutParams.apply {
            width = item.width
        }
    }

    class SpaceViewHolder(binding: ItemSpaceBinding) : RecyclerView.ViewHolder(binding.root)

}
