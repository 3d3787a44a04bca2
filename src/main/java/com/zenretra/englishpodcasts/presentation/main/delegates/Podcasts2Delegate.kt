/*
 * Shows one list row holding exactly two podcasts side by side, as one of the delegates of a
 * RecyclerView adapter. isForViewType claims Podcasts2 items, onCreateViewHolder inflates the row
 * layout, and onBindViewHolder fills both halves with a name, a tint chosen from the podcast id by
 * PodcastsDelegateHelper, an image loaded with Glide, and click handlers. Clicks go to the
 * OnClickListener given at construction. Each click passes the podcast, the row's adapter position
 * and that podcast's premium flag.
 */
package com.zenretra.englishpodcasts.presentation.main.delegates

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.zenretra.englishpodcasts.R
import com.zenretra.englishpodcasts.base.extensions.onSingleClick
import com.zenretra.englishpodcasts.base.extensions.setBackgroundTintListExt
import com.zenretra.englishpodcasts.databinding.ItemMainPodcasts2Binding
import com.zenretra.englishpodcasts.domain.podcasts.Podcast
import com.zenretra.englishpodcasts.presentation.main.Item
import com.zenretra.englishpodcasts.presentation.main.Podcasts2

class Podcasts2Delegate(
    private val context: Context,
    private val listener: OnClickListener,
) :
    AbsListItemAdapterDelegate<Podcasts2, Item, Podcasts2Delegate.Podcasts2ViewHolder>() {
    /**
     * Built once from the constructor's context and reused for every holder this delegate
     * inflates.
     */
    private val layoutInflater = LayoutInflater.from(context)

    /**
     * Keeps the views of both halves so binding does not look them up again; the fields ending in
     * 1 belong to the first podcast and those ending in 2 to the second.
     */
    class Podcasts2ViewHolder(binding: ItemMainPodcasts2Binding) :
        RecyclerView.ViewHolder(binding.root) {
        val ivPodcast1 = binding.ivPodcast1
        val tvName1 = binding.tvName1
        val vPremiumDot1 = binding.vPremiumDot1
        val ivPodcast2 = binding.ivPodcast2
        val tvName2 = binding.tvName2
        val vPremiumDot2 = binding.vPremiumDot2
    }

    override fun isForViewType(item: Item, items: MutableList<Item>, position: Int): Boolean =
        item is Podcasts2

    override fun onCreateViewHolder(parent: ViewGroup): Podcasts2ViewHolder {
        val binding = ItemMainPodcasts2Binding.inflate(layoutInflater, parent, false)
        return Podcasts2ViewHolder(binding)
    }

    override fun onBindViewHolder(
        item: Podcasts2,
        holder: Podcasts2ViewHolder,
        payloads: MutableList<Any>
    ) {
        // The binding below reads only indices 0 and 1, so any other count fails loudly here
        // instead of silently dropping or missing a podcast.
        if (item.podcastItems.size != 2)
            throw RuntimeException("Podcasts size must be 2")

        val firstPodcastItem = item.podcastItems[0]
        val secondPodcastItem = item.podcastItems[1]

        // Name
        holder.tvName1.text = firstPodcastItem.podcast.name
        holder.tvName2.text = secondPodcastItem.podcast.name

        // TvName background color tint based on podcast id
        holder.tvName1.setBackgroundTintListExt(
            ContextCompat.getColorStateList(
                context,
                PodcastsDelegateHelper.getColorById(firstPodcastItem.podcast.id.toInt())
            ),
        )
        // The tint is chosen the same way as for the first name, for example id 12 gives the pink
        // color and an unlisted id such as 20 gives violet.
        holder.tvName2.setBackgroundTintListExt(
            ContextCompat.getColorStateList(
                context,
                PodcastsDelegateHelper.getColorById(secondPodcastItem.podcast.id.toInt())
            ),
        )

        // Image
        val imageRadius = context.resources.getDimensionPixelSize(R.dimen.corner_radius)
        // Each image is center-cropped before the corners are rounded, so the rounding follows the
        // view's shape; the placeholder shows while loading and again if the load fails.
        Glide.with(context).load(firstPodcastItem.podcast.image)
            .transform(CenterCrop(), RoundedCorners(imageRadius))
            .placeholder(R.drawable.img_placeholder)
            .error(R.drawable.img_placeholder)
            .into(holder.ivPodcast1)

        Glide.with(context).load(secondPodcastItem.podcast.image)
            .transform(CenterCrop(), RoundedCorners(imageRadius))
            .placeholder(R.drawable.img_placeholder)
            .error(R.drawable.img_placeholder)
            .into(holder.ivPodcast2)

        // Click
        holder.ivPodcast1.onSingleClick {
            // The adapter position is read when the click happens, not at bind time, so it
            // reflects any moves of the row since it was bound.
            listener.onItemClick(
                firstPodcastItem.podcast,
                holder.adapterPosition,
                firstPodcastItem.showPremiumLabel
            )
        }
        // The name label and the image of the same podcast send the same callback, so either one
        // opens it.
        holder.tvName1.onSingleClick {
            listener.onItemClick(
                firstPodcastItem.podcast,
                holder.adapterPosition,
                firstPodcastItem.showPremiumLabel
            )
        }

        holder.ivPodcast2.onSingleClick {
            listener.onItemClick(
                secondPodcastItem.podcast,
                holder.adapterPosition,
                secondPodcastItem.showPremiumLabel
            )
        }
        holder.tvName2.onSingleClick {
            listener.onItemClick(
                secondPodcastItem.podcast,
                holder.adapterPosition,
                secondPodcastItem.showPremiumLabel
            )
        }
    }

    /**
     * Carries the tapped podcast, its row position and whether its item was marked to show a
     * premium label.
     */
    interface OnClickListener {
        fun onItemClick(item: Podcast, position: Int, showPremiumLabel: Boolean)
    }
}
