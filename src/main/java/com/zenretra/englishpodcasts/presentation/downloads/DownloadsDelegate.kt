/*
 * Renders DownloadEpisode rows in the downloads list and passes play, delete and row taps to an
 * OnClickListener. The adapter asks isForViewType to claim an item, then onCreateViewHolder
 * inflates a row, and onBindViewHolder fills in its texts and attaches click handlers. Each
 * handler reports the item together with its adapter position at the moment of the click.
 */
package com.zenretra.englishpodcasts.presentation.downloads

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.zenretra.englishpodcasts.base.extensions.onSingleClick
import com.zenretra.englishpodcasts.databinding.ItemDownloadsEpisodeBinding
import com.zenretra.englishpodcasts.domain.downloads.DownloadEpisode

class DownloadsDelegate(
    private val context: Context,
    private val listener: OnClickListener
) : AbsListItemAdapterDelegate<DownloadEpisode, Any, DownloadsDelegate.EpisodeViewHolder>() {

    /**
     * Created once from the constructor context and reused for every row that is inflated.
     */
    private val layoutInflater = LayoutInflater.from(context)

    /**
     * Claims only DownloadEpisode items; any other item in the same list is left for the other
     * delegates.
     */
    override fun isForViewType(item: Any, items: List<Any>, position: Int) = item is DownloadEpisode

    override fun onCreateViewHolder(parent: ViewGroup): EpisodeViewHolder {
        val binding = ItemDownloadsEpisodeBinding.inflate(layoutInflater, parent, false)
        return EpisodeViewHolder(binding)
    }

    /**
     * Handlers are set on every bind so that a recycled holder reports its new item.
     * holder.adapterPosition is read when the click happens, not when the row is bound, so it
     * stays correct after earlier rows are removed.
     */
    override fun onBindViewHolder(item: DownloadEpisode, holder: EpisodeViewHolder, payloads: MutableList<Any>) {
        holder.vgPlay.onSingleClick {
            listener.onPlayClick(item, holder.adapterPosition)
        }

        holder.tvTitle.text = item.title
        holder.tvPodcast.text = item.podcast

        holder.vgDelete.onSingleClick {
            listener.onDeleteClick(item, holder.adapterPosition)
        }

        holder.itemView.onSingleClick {
            listener.onEpisodeClick(item, holder.adapterPosition)
        }
    }

    class EpisodeViewHolder(binding: ItemDownloadsEpisodeBinding) : RecyclerView.ViewHolder(binding.root) {
        val vgPlay: FrameLayout = binding.vgPlay
        val tvTitle: TextView = binding.tvTitle
        val tvPodcast: TextView = binding.tvPodcast
        val vgDelete: FrameLayout = binding.vgDelete
    }

    interface OnClickListener {
        fun onPlayClick(episode: DownloadEpisode, position: Int)
        fun onEpisodeClick(episode: DownloadEpisode, position: Int)
        fun onDeleteClick(episode: DownloadEpisode, position: Int)
    }
}
