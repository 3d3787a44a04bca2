/*
 * An adapter delegate that draws Space items as blank rows whose height is set per item, so a list
 * can hold gaps of any size. isForViewType picks this delegate for any Space in a list of Any.
 * onBindViewHolder then writes Space.height, in pixels, into the root view's layout params.
 */
package com.zenretra.englishpodcasts.presentation.favorites

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.zenretra.englishpodcasts.databinding.ItemSpaceBinding

class SpaceDelegate(private val context: Context) :
    AbsListItemAdapterDelegate<SpaceDelegate.Space, Any, SpaceDelegate.SpaceViewHolder>() {

    private val layoutInflater = LayoutInflater.from(context)

    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int): Boolean {
        return item is Space
    }

    override fun onCreateViewHolder(parent: ViewGroup): SpaceViewHolder {
        val binding = ItemSpaceBinding.inflate(layoutInflater, parent, false)
        return SpaceViewHolder(binding)
    }

    override fun onBindViewHolder(
        item: Space,
        holder: SpaceViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.itemView.run {
            val lp = layoutParams.apply {
                height = item.height
            }

            // Assigning the params back, rather than only changing them, makes the view request a
            // new layout, so a recycled row takes its new height.
            layoutParams = lp
        }
    }

    class SpaceViewHolder(binding: ItemSpaceBinding) : RecyclerView.ViewHolder(binding.root)

    class Space(val height: Int)
}
