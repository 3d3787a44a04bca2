/*
 * Renders one episode card in the nested list. The adapter delegate claims
 * `InterestingNowItem.Episode` rows and inflates a card per view holder. On each bind it loads the
 * image with rounded corners, fills the title and podcast texts and sends a tap to the listener
 * given at construction. The holder caches its three views so binding does not look them up again.
 */
package com.zenretra.englishpodcasts.presentation.main.delegates.interestingnow

import android.content.Context
import android.view.LayoutInflater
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
import com.zenretra.englishpodcasts.databinding.ItemMainInterestingNowEpisodeBinding
import com.zenretra.englishpodcasts.domain.episodes.ShortEpisode

class EpisodeDelegate(
    private val context: Context,
    private val listener: OnClickListener,
) : AbsListItemAdapterDelegate<InterestingNowItem.Episode, Any, EpisodeDelegate.EpisodeViewHolder>() {

    private val layoutInflater = LayoutInflater.from(context)

    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int): Boolean {
        return item is InterestingNowItem.Episode
    }

    override fun onCreateViewHolder(parent: ViewGroup): EpisodeViewHolder {
        return EpisodeViewHolder(
            ItemMainInterestingNowEpisodeBinding.inflate(layoutInflater, parent, false)
        )
    }

    override fun onBindViewHolder(
        item: InterestingNowItem.Episode,
        holder: EpisodeViewHolder,
        payloads: MutableList<Any>,
    ) {
        // Read on every bind; `getDimensionPixelSize` rounds the dimension to whole pixels, the
        // unit `RoundedCorners` takes.
        val radius = context.resources.getDimensionPixelSize(R.dimen.corner_radius)
        // `CenterCrop` runs before `RoundedCorners`, so the corners are cut from the already
        // cropped bitmap. The same placeholder shows while loading and when the load fails.
        Glide
            .with(context)
            .load(item.episode.image)
            .transform(CenterCrop(), RoundedCorners(radius))
            .placeholder(R.drawable.img_placeholder)
            .error(R.drawable.img_placeholder)
            .into(holder.ivImage)

        holder.tvTitle.text = item.episode.title
        holder.tvPodcast.text = item.episode.podcast

        // Set on each bind so the lambda captures the episode now bound to this recycled holder.
        // `adapterPosition` is read at click time and counts spacer rows too: in [Space, Episode,
        // Episode] the second episode reports 2.
        holder.itemView.onSingleClick {
            listener.onItemClick(item.episode, holder.adapterPosition)
        }
    }

    class EpisodeViewHolder(binding: ItemMainInterestingNowEpisodeBinding) : RecyclerView.ViewHolder(binding.root) {
        val ivImage: ImageView = binding.ivImage
        val tvTitle: TextView = binding.tvTitle
        val tvPodcast: TextView = binding.tvPodcast
    }

    interface OnClickListener {
        fun onItemClick(episode: ShortEpisode, position: Int)
    }

}
