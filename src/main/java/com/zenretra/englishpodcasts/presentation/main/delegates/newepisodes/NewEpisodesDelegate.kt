/*
 * Renders the new-episodes section of the main list as a row that holds its own RecyclerView. Each
 * view holder gets a private NewEpisodesAdapter when it is created, wired with SpaceDelegate and
 * EpisodeDelegate, and binding only swaps that adapter's items. Episode clicks travel from
 * EpisodeDelegate through the anonymous listener here to the OnClickListener passed in, unchanged.
 */
package com.zenretra.englishpodcasts.presentation.main.delegates.newepisodes

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.zenretra.englishpodcasts.databinding.ItemMainNewEpisodesBinding
import com.zenretra.englishpodcasts.domain.episodes.ShortEpisode
import com.zenretra.englishpodcasts.presentation.main.Item
import com.zenretra.englishpodcasts.presentation.main.NewEpisodes

class NewEpisodesDelegate(
    private val context: Context,
    private val listener: OnClickListener
) : AbsListItemAdapterDelegate<NewEpisodes, Item, NewEpisodesDelegate.NewEpisodesViewHolder>() {

    private val layoutInflater = LayoutInflater.from(context)

    override fun isForViewType(item: Item, items: MutableList<Item>, position: Int): Boolean {
        return item is NewEpisodes
    }

    /**
     * The inner adapter is built once per holder, not once per bind. A recycled holder therefore
     * keeps its adapter, and onBindViewHolder can cast it back without a null check.
     */
    override fun onCreateViewHolder(parent: ViewGroup): NewEpisodesViewHolder {
        val binding = ItemMainNewEpisodesBinding.inflate(layoutInflater, parent, false)
        val viewHolder = NewEpisodesViewHolder(binding)
        val adapter = NewEpisodesAdapter()
        adapter
            .delegatesManager
            .addDelegate(SpaceDelegate(context))
            .addDelegate(
                EpisodeDelegate(
                    context,
                    object : EpisodeDelegate.OnClickListener {
                        override fun onItemClick(episode: ShortEpisode, position: Int, showPremiumLabel: Boolean) {
                            // The position is the card's index in the inner list, with spaces
                            // counted, not its index in the main list.
                            listener.onItemClick(episode, position, showPremiumLabel)
                        }
                    }
                )
            )
        viewHolder.rvEpisodes.adapter = adapter
        return viewHolder
    }

    override fun onBindViewHolder(item: NewEpisodes, holder: NewEpisodesViewHolder, payloads: MutableList<Any>) {
        // The holder's own inner adapter takes the bound item's list, unless it shows it already.
        // Rebinding therefore never appends the list a second time, and a new list replaces it.
        val adapter = holder.rvEpisodes.adapter as NewEpisodesAdapter
        if (adapter.items != item.items) {
            adapter.clear()
            adapter.add(item.items)
        }
    }

    class NewEpisodesViewHolder(binding: ItemMainNewEpisodesBinding): RecyclerView.ViewHolder(binding.root) {
        val rvEpisodes = binding.rvEpisodes
    }

    interface OnClickListener {
        fun onItemClick(episode: ShortEpisode, position: Int, showPremiumLabel: Boolean)
    }
}
