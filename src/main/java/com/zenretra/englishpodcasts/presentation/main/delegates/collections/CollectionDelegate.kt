/*
 * Shows one collection tile in a horizontal list: a cover image loaded by Glide, center-cropped
 * with rounded corners, and the collection name beneath it. A tap reports the collection and its
 * adapter position to the listener. The delegate claims only CollectionsItem.Collection entries
 * from a list of Any, so it can share an adapter with SpaceDelegate. CollectionsDelegate registers
 * both in each nested CollectionsAdapter and forwards clicks outward.
 */
package com.zenretra.englishpodcasts.presentation.main.delegates.collections

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.zenretra.englishpodcasts.R
import com.zenretra.englishpodcasts.base.extensions.onSingleClick
import com.zenretra.englishpodcasts.databinding.ItemMainCollectionsCollectionBinding
import com.zenretra.englishpodcasts.domain.collections.Collection

class CollectionDelegate(
    private val context: Context,
    private val listener: OnClickListener,
) : AbsListItemAdapterDelegate<CollectionsItem.Collection, Any, CollectionDelegate.CollectionViewHolder>() {

    private val layoutInflater = LayoutInflater.from(context)

    override fun isForViewType(item: Any, items: List<Any>, position: Int): Boolean {
        return item is CollectionsItem.Collection
    }

    override fun onCreateViewHolder(parent: ViewGroup): CollectionViewHolder {
        val binding = ItemMainCollectionsCollectionBinding.inflate(layoutInflater, parent, false)
        return CollectionViewHolder(binding)
    }

    override fun onBindViewHolder(
        item: CollectionsItem.Collection,
        holder: CollectionViewHolder,
        payloads: MutableList<Any>
    ) {
        // The corner radius is read in pixels on every bind and passed to RoundedCorners after
        // CenterCrop, so the image is cropped first and the corners are rounded after.
        val radius = context.resources.getDimensionPixelSize(R.dimen.corner_radius)

        // The same placeholder drawable shows while the image loads and again if the load fails.
        Glide
            .with(context)
            .load(item.collection.image)
            .transform(CenterCrop(), RoundedCorners(radius))
            .placeholder(R.drawable.img_placeholder)
            .error(R.drawable.img_placeholder)
            .into(holder.ivImage)

        holder.tvTitle.text = item.collection.name

        // The click action is set again on each bind, so a recycled holder reports the item it
        // currently shows.
        holder.itemView.onSingleClick {
            // The position is read when the tap happens, not at bind time. It counts Space entries
            // in the nested list as well.
            listener.onItemClick(item.collection, holder.adapterPosition)
        }
    }

    class CollectionViewHolder(binding: ItemMainCollectionsCollectionBinding): RecyclerView.ViewHolder(binding.root) {
        val ivImage = binding.ivImage
        val tvTitle = binding.tvTitle
        val vPremiumDot = binding.vPremiumDot
    }

    interface OnClickListener {
        fun onItemClick(collection: Collection, position: Int)
    }

}
