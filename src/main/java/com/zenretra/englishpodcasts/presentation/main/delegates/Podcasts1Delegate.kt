/*
 * Renders a Podcasts1 row: one podcast's name on a background tinted by podcast id, above its
 * image. The image is loaded with Glide, center-cropped and given rounded corners. Tapping either
 * the image or the name reports three values to the listener: the podcast, the row's current
 * position and the flag for showing the premium label. The inflater is built once from the
 * constructor's context, and each bind sets the text, tint, image and click handlers.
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
import com.zenretra.englishpodcasts.databinding.ItemMainPodcasts1Binding
import com.zenretra.englishpodcasts.domain.podcasts.Podcast
import com.zenretra.englishpodcasts.presentation.main.Item
import com.zenretra.englishpodcasts.presentation.main.Podcasts1

class Podcasts1Delegate(
    private val context: Context,
    private val listener: OnClickListener,
) : AbsListItemAdapterDelegate<Podcasts1, Item, Podcasts1Delegate.Podcasts1ViewHolder>() {

    private val layoutInflater = LayoutInflater.from(context)

    override fun isForViewType(item: Item, items: MutableList<Item>, position: Int): Boolean =
        item is Podcasts1


    override fun onCreateViewHolder(parent: ViewGroup): Podcasts1ViewHolder {
        return Podcasts1ViewHolder(ItemMainPodcasts1Binding.inflate(layoutInflater, parent, false))
    }

    override fun onBindViewHolder(
        item: Podcasts1,
        holder: Podcasts1ViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.tvName1.text = item.podcastItem.podcast.name
        // The tint comes from getColorById, keyed on the podcast id converted with toInt, and the
        // result is used as a color resource id.
        holder.tvName1.setBackgroundTintListExt(
            ContextCompat.getColorStateList(
                context,
                PodcastsDelegateHelper.getColorById(item.podcastItem.podcast.id.toInt())
            )
        )
        // The placeholder shows while loading and also on failure, so a broken or missing image
        // looks like one still loading. CenterCrop runs before RoundedCorners, so the corners are
        // cut from the cropped image, using the radius from R.dimen.corner_radius in pixels.
        Glide.with(context)
            .load(item.podcastItem.podcast.image)
            .transform(CenterCrop(), RoundedCorners(context.resources.getDimensionPixelSize(R.dimen.corner_radius)))
            .placeholder(R.drawable.img_placeholder)
            .error(R.drawable.img_placeholder)
            .into(holder.ivPodcast1)
        // The image and the name both report the same podcast, current position and premium-label
        // flag.
        holder.ivPodcast1.onSingleClick {
            listener.onItemClick(item.podcastItem.podcast, holder.adapterPosition, item.podcastItem.showPremiumLabel)
        }
        holder.tvName1.onSingleClick {
            listener.onItemClick(item.podcastItem.podcast, holder.adapterPosition, item.podcastItem.showPremiumLabel)
        }
    }

    class Podcasts1ViewHolder(binding: ItemMainPodcasts1Binding) : RecyclerView.ViewHolder(binding.root) {

        val ivPodcast1 = binding.ivPodcast1
        val vPremiumDot = binding.vPremiumDot
        val tvName1 = binding.tvName1
    }

    interface OnClickListener {
        fun onItemClick(item: Podcast, position: Int, showPremiumLabel: Boolean)
    }
}
