/*
 * Binds Episode items from a mixed-type list to a row showing the title, podcast name and a small
 * image, and reports row taps to a listener supplied by the caller. The adapter's delegates
 * manager calls isForViewType for each item. For an Episode, it creates a holder from the inflated
 * row layout and then calls onBindViewHolder. Images load through Glide, with a placeholder shown
 * while loading and on error.
 */
package com.zenretra.englishpodcasts.presentation.collection

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.zenretra.englishpodcasts.R
import com.zenretra.englishpodcasts.base.extensions.onSingleClick
import com.zenretra.englishpodcasts.databinding.ItemCollectionEpisodeBinding
import com.zenretra.englishpodcasts.domain.episodes.Episode

class CollectionEpisodeDelegate(
    private val context: Context,
    private val listener: OnClickListener
): AbsListItemAdapterDelegate<Episode, Any, CollectionEpisodeDelegate.EpisodeViewHolder>() {

    /**
     * Built once from the constructor context and reused for every row this delegate creates.
     */
    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup): EpisodeViewHolder =
        EpisodeViewHolder(ItemCollectionEpisodeBinding.inflate(layoutInflater, parent, false))

    /**
     * Matching only Episode leaves other item types in the same list to other delegates.
     */
    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int): Boolean =
        item is Episode

    override fun onBindViewHolder(
        item: Episode,
        holder: EpisodeViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.tvTitle.text = item.title
        holder.tvPodcast.text = item.podcast
        // The corner radius is read in pixels from a dimension resource on each bind.
        val radius = context.resources.getDimensionPixelSize(R.dimen.corner_radius)

        // The transforms run in order: the image is cropped to fill the view, then the cropped
        // result gets its corners rounded.
        Glide.with(context)
            .load(item.imageSmall)
            .transform(CenterCrop(), RoundedCorners(radius))
            .placeholder(R.drawable.img_placeholder)
            .error(R.drawable.img_placeholder)
            .into(holder.ivEpisode)

        holder.itemView.onSingleClick {
            // The position is read when the tap happens, not at bind time. It can be
            // RecyclerView.NO_POSITION if the holder is no longer bound to an adapter position.
            listener.onEpisodeClick(item, holder.adapterPosition)
        }
    }

    /**
     * Caches the three views from the binding so binding does not look them up again.
     */
    class EpisodeViewHolder(binding: ItemCollectionEpisodeBinding): RecyclerView.ViewHolder(binding.root) {
        val tvTitle: TextView = binding.tvTitle
        val tvPodcast: TextView = binding.tvPodcast
        val ivEpisode: ImageView = binding.ivEpisode
    }

    interface OnClickListener {
        fun onEpisodeClick(episode: Episode, position: Int)
    }
}
