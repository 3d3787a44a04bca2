/*
 * Renders a blank gap in the new-episodes row, with the width taken from each Space item.
 */
package com.zenretra.englishpodcasts.presentation.main.delegates.newepisodes

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.zenretra.englishpodcasts.databinding.ItemSpaceBinding

class SpaceDelegate(
    private val context: Context
) : AbsListItemAdapterDelegate<NewEpisodesItem.Space, Any, SpaceDelegate.SpaceViewHolder>() {

    private val layoutInflater = LayoutInflater.from(context)

    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int): Boolean {
        return item is NewEpisodesItem.Space
    }

    override fun onCreateViewHolder(parent: ViewGroup): SpaceViewHolder {
        val binding = ItemSpaceBinding.inflate(layoutInflater, parent, false)
        return SpaceViewHolder(binding)
    }

    override fun onBindViewHolder(item: NewEpisodesItem.Space, holder: SpaceViewHolder, payloads: MutableList<Any>) {
        // Assigning the params back, instead of only changing them in place, makes the view lay
        // out again. The width is set on every bind because a recycled holder may still carry
        // another gap's width, and the value is taken as pixels.
        holder.itemView.layoutParams = holder.itemView.layoutParams.apply {
            width = item.width
        }
    }

    class SpaceViewHolder(binding: ItemSpaceBinding): RecyclerView.ViewHolder(binding.root)
}
