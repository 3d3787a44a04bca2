/*
 * Renders Space items for a RecyclerView adapter built from AdapterDelegates. It claims any list
 * item that is a Space, inflates the space layout for it, and gives the view the height carried by
 * the item.
 */
package com.zenretra.englishpodcasts.presentation.podcast

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.zenretra.englishpodcasts.databinding.ItemSpaceBinding

class SpaceDelegate(
    private val context: Context,
) : AbsListItemAdapterDelegate<SpaceDelegate.Space, Any, SpaceDelegate.SpaceViewHolder>() {

    private val layoutInflater = LayoutInflater.from(context)

    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int): Boolean {
        return item is Space
    }

    override fun onCreateViewHolder(parent: ViewGroup): SpaceViewHolder {
        val binding = ItemSpaceBinding.inflate(layoutInflater, parent, false)
        return SpaceViewHolder(binding)
    }

    override fun onBindViewHolder(item: Space, holder: SpaceViewHolder, payloads: MutableList<Any>) {
        val itemView = holder.itemView
        // Reuses the layout params of the inflated view and replaces only the height, so
        // Space.height is applied as the view height in pixels.
        itemView.layoutParams = itemView.layoutParams.apply {
            height = item.height
        }
    }

    class SpaceViewHolder(viewBinding: ItemSpaceBinding) :
        RecyclerView.ViewHolder(viewBinding.root)

    class Space(val height: Int)
}
