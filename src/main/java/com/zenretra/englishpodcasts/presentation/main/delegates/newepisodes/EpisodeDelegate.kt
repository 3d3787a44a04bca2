/*
 * Renders one episode card inside the horizontal new-episodes row. The adapter asks isForViewType
 * which delegate owns an item, onCreateViewHolder inflates the card and caches its views, and
 * onBindViewHolder fills them from the item's ShortEpisode. A click goes to the OnClickListener
 * given at construction, along with the holder's current position and the item's premium flag.
 * NewEpisodesDelegate supplies that listener and forwards the click outward.
 */
package com.zenretra.englishpodcasts.presentation.main.delegates.newepisodes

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
import com.zenretra.englishpodcasts.databinding.ItemMainNewEpisodesEpisodeBinding
import com.zenretra.englishpodcasts.domain.episodes.ShortEpisode

class EpisodeDelegate(
    private val context: Context,
    private val listener: OnClickListener
) : AbsListItemAdapterDelegate<NewEpisodesItem.Episode, Any, EpisodeDelegate.EpisodeViewHolder>() {

    private val layoutInflater = LayoutInflater.from(context)

    /**
     * The item type is Any because the inner list mixes Episode and Space entries, and
     * SpaceDelegate claims the Space ones.
     */
    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int): Boolean {
        return item is NewEpisodesItem.Episode
    }

    override fun onCreateViewHolder(parent: ViewGroup): EpisodeViewHolder {
        val binding = ItemMainNewEpisodesEpisodeBinding.inflate(layoutInflater, parent, false)
        return EpisodeViewHolder(binding)
    }

    override fun onBindViewHolder(item: NewEpisodesItem.Episode, holder: EpisodeViewHolder, payloads: MutableList<Any>) {
        // CenterCrop runs before RoundedCorners, so the corners are cut on the cropped image. The
        // placeholder shows while loading and again if the load fails, so a recycled card does not
        // keep the previous episode's picture.
        val cornerRadius = context.resources.getDimensionPixelSize(R.dimen.corner_radius)
        Glide.with(context)
            .load(item.episode.imageSmall)
            .transform(CenterCrop(), RoundedCorners(cornerRadius))
            .placeholder(R.drawable.img_placeholder)
            .error(R.drawable.img_placeholder)
            .into(holder.ivImage)
        holder.tvTitle.text = item.episode.title
        holder.tvPodcast.text = item.episode.podcast
        // The position is read when the click happens, not at bind time, so it matches where the
        // card sits at that moment.
        holder.itemView.onSingleClick {
            listener.onItemClick(item.episode, holder.adapterPosition, item.showPremiumLabel)
        }
    }

    class EpisodeViewHolder(binding: ItemMainNewEpisodesEpisodeBinding): RecyclerView.ViewHolder(binding.root) {
        val ivImage = binding.ivImage
        val vPremiumDot = binding.vPremiumDot
        val tvTitle = binding.tvTitle
        val tvPodcast = binding.tvPodcast
    }

    interface OnClickListener {
        fun onItemClick(episode: ShortEpisode, position: Int, showPremiumLabel: Boolean)
    }
}
