/*
 * Shows CollectionsItem.Space entries as blank views that pad the nested carousel between or
 * around CollectionDelegate tiles. The view's width is set from the item on every bind.
 */
package com.zenretra.englishpodcasts.presentation.main.delegates.collections

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.zenretra.englishpodcasts.databinding.ItemSpaceBinding

class SpaceDelegate(
    private val context: Context,
) : AbsListItemAdapterDelegate<CollectionsItem.Space, Any, SpaceDelegate.SpaceViewHolder>() {

    private val layoutInflater = LayoutInflater.from(context)

    override fun isForViewType(item: Any, items: List<Any>, position: Int): Boolean {
        return item is CollectionsItem.Space
    }

    override fun onCreateViewHolder(parent: ViewGroup): SpaceViewHolder {
        val binding = ItemSpaceBinding.inflate(layoutInflater, parent, false)
        return SpaceViewHolder(binding)
    }

    override fun onBindViewHolder(
        item: CollectionsItem.Space,
        holder: SpaceViewHolder,
        payloads: List<Any>
    ) {
        // Assigning the params back through the setter requests a new layout. Changing the width
        // in place would not. The width is in pixels, so -1 and -2 would act as MATCH_PARENT and
        // WRAP_CONTENT.
        holder.itemView.layoutParams = holder.itemView.layoutParams.apply {
            this.width = item.width
        }
    }

    class SpaceViewHolder(binding: ItemSpaceBinding): RecyclerView.ViewHolder(binding.root)

}
