/*
 * Renders Space rows in an adapter-delegates list. isForViewType claims any Space item,
 * onCreateViewHolder inflates ItemSpaceBinding without attaching it, and onBindViewHolder sizes
 * the row to the item's height.
 */
package com.zenretra.englishpodcasts.presentation.downloads

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.zenretra.englishpodcasts.databinding.ItemSpaceBinding

class SpaceDelegate(private val context: Context) :
    AbsListItemAdapterDelegate<SpaceDelegate.Space, Any, SpaceDelegate.SpaceViewHolder>() {

    private val layoutInflater = LayoutInflater.from(context)

    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int): Boolean = item is Space

    override fun onCreateViewHolder(parent: ViewGroup): SpaceViewHolder {
        val binding = ItemSpaceBinding.inflate(layoutInflater, parent, false)

        return SpaceViewHolder(binding)
    }

    override fun onBindViewHolder(item: Space, holder: SpaceViewHolder, payloads: MutableList<Any>) {
        holder.itemView.run {
            // The height is set on every bind because a recycled holder may still carry another
            // Space's height.
            updateLayoutParams {
                height = item.height
            }
        }
    }

    class SpaceViewHolder(binding: ItemSpaceBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * height goes straight into layout params, so it is in pixels.
     */
    class Space(val height: Int)
}
