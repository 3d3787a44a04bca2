/*
 * Renders FavoriteEpisode rows inside a delegation adapter whose items are typed Any:
 * isForViewType claims only FavoriteEpisode items, onCreateViewHolder inflates the row binding
 * into a holder that caches its views, and onBindViewHolder fills those views and loads the
 * thumbnail with Glide. Taps on the heart and on the whole row go to the supplied OnClickListener
 * along with the episode and the adapter position read at tap time.
 */
package com.zenretra.englishpodcasts.presentation.favorites

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.zenretra.englishpodcasts.R
import com.zenretra.englishpodcasts.base.extensions.onSingleClick
import com.zenretra.englishpodcasts.databinding.ItemFavoriteBinding
import com.zenretra.englishpodcasts.domain.favorites.FavoriteEpisode

class FavoritesDelegate(
    private val context: Context,
    private val listener: OnClickListener,
) :
    AbsListItemAdapterDelegate<FavoriteEpisode, Any, FavoritesDelegate.FavoritesViewHolder>() {

    /**
     * Built once from the delegate's context and reused for every inflated row.
     */
    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)

    override fun isForViewType(item: Any, items: List<Any>, position: Int): Boolean {
        return item is FavoriteEpisode
    }

    override fun onCreateViewHolder(parent: ViewGroup): FavoritesViewHolder {
        val binding = ItemFavoriteBinding.inflate(layoutInflater, parent, false)
        return FavoritesViewHolder(binding)
    }

    override fun onBindViewHolder(item: FavoriteEpisode, holder: FavoritesViewHolder, payloads: List<Any>) {
        val radius = context.resources.getDimensionPixelSize(R.dimen.corner_radius)
        // A blank URL, empty or only whitespace, falls back to a drawable resource; src is typed
        // Any so that Glide can load either kind.
        val src: Any = if (item.imageSmall.isBlank()) R.drawable.ic_launcher_foreground else item.imageSmall

        // CenterCrop runs before RoundedCorners, so the corners are cut on the cropped image.
        Glide.with(context)
            .load(src)
            .transform(CenterCrop(), RoundedCorners(radius))
            .placeholder(R.drawable.img_placeholder)
            .error(R.drawable.img_placeholder)
            .into(holder.ivFavorite)

        holder.tvTitle.text = item.title
        holder.tvPodcast.text = item.podcast

        // Handlers are set again on every bind so they capture this item; adapterPosition is read
        // when tapped and can be RecyclerView.NO_POSITION if the row has left the adapter.
        holder.vgHeart.onSingleClick {
            listener.onUnfavoriteClick(item, holder.adapterPosition)
        }
        holder.itemView.onSingleClick {
            listener.onEpisodeClick(item, holder.adapterPosition)
        }
    }

    class FavoritesViewHolder(binding: ItemFavoriteBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val ivFavorite: ImageView = binding.ivFavorite
        val tvTitle: TextView = binding.tvTitle
        val tvPodcast: TextView = binding.tvPodcast
        val vgHeart: FrameLayout = binding.vgHeart
    }

    interface OnClickListener {
        fun onEpisodeClick(episode: FavoriteEpisode, position: Int)
        fun onUnfavoriteClick(episode: FavoriteEpisode, position: Int)
    }
}
