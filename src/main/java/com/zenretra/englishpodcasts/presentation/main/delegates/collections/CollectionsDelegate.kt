/*
 * Shows a main-screen row as a horizontal carousel of collection tiles. Each row view holder gets
 * its own CollectionsAdapter once, when the holder is created, along with tile and space delegates
 * and a LinearSnapHelper. Binding only swaps the tiles list into that adapter, so recycled rows
 * reuse their nested RecyclerView. Tile taps pass through an anonymous CollectionDelegate listener
 * to this delegate's listener, carrying the domain collection and the tile's position.
 */
package com.zenretra.englishpodcasts.presentation.main.delegates.collections

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.zenretra.englishpodcasts.databinding.ItemMainCollectionsBinding
import com.zenretra.englishpodcasts.presentation.main.Collection
import com.zenretra.englishpodcasts.presentation.main.Item

class CollectionsDelegate(
    private val context: Context,
    private val listener: OnClickListener,
) : AbsListItemAdapterDelegate<Collection, Item, CollectionsDelegate.CollectionViewHolder>() {

    private val layoutInflater = LayoutInflater.from(context)

    override fun isForViewType(item: Item, items: List<Item>, position: Int): Boolean {
        return item is Collection
    }

    override fun onCreateViewHolder(parent: ViewGroup): CollectionViewHolder {
        val binding = ItemMainCollectionsBinding.inflate(layoutInflater, parent, false)
        val viewHolder = CollectionViewHolder(binding)
        // A new nested adapter is made per view holder, and each bind works on its holder's own.
        val adapter = CollectionsAdapter()
        // Delegates must be registered here, before the adapter gets items. The anonymous object
        // maps CollectionDelegate's listener type onto this delegate's listener type, which has
        // the same signature.
        adapter.delegatesManager
            .addDelegate(SpaceDelegate(context))
            .addDelegate(CollectionDelegate(context, object : CollectionDelegate.OnClickListener {
                override fun onItemClick(
                    collection: com.zenretra.englishpodcasts.domain.collections.Collection,
                    position: Int
                ) {
                    listener.onItemClick(collection, position)
                }

            }))


        viewHolder.rvCollections.adapter = adapter
        // Attaching a snap helper to a RecyclerView that already has a fling listener throws,
        // which is why this happens once per holder and not in onBindViewHolder.
        LinearSnapHelper().attachToRecyclerView(viewHolder.rvCollections)

        return viewHolder
    }

    override fun onBindViewHolder(item: Collection, holder: CollectionViewHolder, payloads: MutableList<Any>) {
        // The holder's own nested adapter takes the bound item's tiles, unless it shows them
        // already, so rebinding never duplicates them and a new list replaces the old one.
        val adapter = holder.rvCollections.adapter as CollectionsAdapter
        // List equality compares elements. CollectionsItem subclasses are plain classes, so each
        // element matches only itself: a freshly built list with the same content still counts as
        // different and is reloaded.
        if (adapter.items != item.items) {
            adapter.clear()
            adapter.add(item.items)
        }
    }

    class CollectionViewHolder(binding: ItemMainCollectionsBinding): RecyclerView.ViewHolder(binding.root) {
        val rvCollections: RecyclerView = binding.rvCollections
    }

    interface OnClickListener {
        fun onItemClick(collection: com.zenretra.englishpodcasts.domain.collections.Collection, position: Int)
    }

}
