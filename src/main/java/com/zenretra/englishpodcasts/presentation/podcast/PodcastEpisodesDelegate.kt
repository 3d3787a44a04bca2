/*
 * Renders episode rows in a delegation-based RecyclerView list. isForViewType claims only Item
 * entries, and onCreateViewHolder inflates the row binding into a holder that caches its views.
 * onBindViewHolder fills the title and the podcast-and-duration text, and loads a rounded
 * thumbnail. It then sets a click that reports the episode, the adapter position and the premium
 * flag to the listener.
 */
package com.zenretra.englishpodcasts.presentation.podcast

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
import com.zenretra.englishpodcasts.databinding.ItemPodcastEpisodeBinding
import com.zenretra.englishpodcasts.domain.episodes.Episode

class PodcastEpisodesDelegate(
    private val context: Context,
    private val listener: OnClickListener,
) : AbsListItemAdapterDelegate<PodcastEpisodesDelegate.Item, Any, PodcastEpisodesDelegate.EpisodesViewHolder>() {

    /**
     * Created once from the constructor context and reused for every inflated row.
     */
    private val layoutInflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup) =
        EpisodesViewHolder(
            ItemPodcastEpisodeBinding.inflate(
                layoutInflater,
                parent,
                false
            )
        )

    /**
     * Only Item instances match, so other Any entries in the same list are left to other
     * delegates.
     */
    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int) = item is Item

    override fun onBindViewHolder(item: Item, holder: EpisodesViewHolder, payloads: MutableList<Any>) {
        holder.tvTitle.text = item.episode.title

        // Integer division by 60 truncates: 150 gives 2, and 59 gives 0. The result both picks the
        // plural form and fills its number.
        val minutes = item.episode.duration / 60
        holder.tvPodcastAndDuration.text = context.resources.getString(
            R.string.podcast_episodes_description,
            item.episode.podcast,
            context.resources.getQuantityString(R.plurals.podcast_episodes_minutes, minutes, minutes)
        )

        // Read on each bind and passed to RoundedCorners as pixels.
        val radius = context.resources.getDimensionPixelSize(R.dimen.corner_radius)

        Glide
            .with(context)
            .load(item.episode.imageSmall.ifBlank { R.drawable.ic_launcher_foreground })
            .transform(CenterCrop(), RoundedCorners(radius))
            .placeholder(R.drawable.img_placeholder)
            .error(R.drawable.img_placeholder)
            .into(holder.ivPodcast)

        // Set again on each bind so that a recycled view reports its current item.
        holder.itemView.onSingleClick {
            listener.onEpisodeClick(
                item.episode,
                holder.adapterPosition,
                item.showPremiumLabel
            )
        }
    }

    /**
     * Mutable flag forwarded with the episode to the click callback.
     */
    class Item(
        val episode: Episode,
        var showPremiumLabel: Boolean = false,
    )

    /**
     * Holds binding views once per holder so each bind skips view lookups.
     */
    class EpisodesViewHolder(
        binding: ItemPodcastEpisodeBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        val tvTitle = binding.tvTitle
        val tvPodcastAndDuration = binding.tvPodcastAndDuration
        val ivPodcast = binding.ivPodcast
        val vPremiumDot = binding.vPremiumDot
    }

    interface OnClickListener {
        fun onEpisodeClick(episode: Episode, position: Int, showPremiumLabel: Boolean)
    }

}
