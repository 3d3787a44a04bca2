/*
 * A RecyclerView adapter delegate that draws Space items as blank rows whose height comes from the
 * item. isForViewType claims only Space instances, so this delegate can share a list of Any with
 * other delegates.
 */
package com.zenretra.englishpodcasts.presentation.collection

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.zenretra.englishpodcasts.databinding.ItemSpaceBinding

class SpaceDelegate(private val context: Context) : AbsListItemAdapterDelegate<SpaceDelegate.Space, Any, SpaceDelegate.SpaceViewHolder>(){

    private val layoutInflater = LayoutInflater.from(context)

    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int): Boolean {
        return item is Space
    }

    override fun onCreateViewHolder(parent: ViewGroup): SpaceViewHolder {
        return SpaceViewHolder(ItemSpaceBinding.inflate(layoutInflater, parent, false))
    }

    /**
     * The height is set on every bind because a recycled holder may still carry another Space's
     * height. Assigning layoutParams back makes the view request a new layout.
     */
    override fun onBindViewHolder(item: Space, holder: SpaceViewHolder, payloads: MutableList<Any>) {
        holder.itemView.layoutParams.apply {
            height = item.height
            holder.itemView.layoutParams = this
        }
    }

    /**
     * The height is in pixels, because it is copied straight into layoutParams.height.
     */
    class Space(val height: Int)

    class SpaceViewHolder(binding: ItemSpaceBinding): RecyclerView.ViewHolder(binding.root)
}
