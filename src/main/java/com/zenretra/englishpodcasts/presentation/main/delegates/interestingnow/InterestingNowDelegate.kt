/*
 * Shows the interesting-now section of the main list as one row that holds its own nested list.
 * Each new holder gets a fresh `InterestingNowAdapter` with spacer and episode delegates and a
 * snap helper. Binding fills that inner adapter with the item's rows. Episode taps pass from
 * `EpisodeDelegate` through an anonymous listener to the listener given here, carrying the
 * position inside the inner list.
 */
package com.zenretra.englishpodcasts.presentation.main.delegates.interestingnow

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.zenretra.englishpodcasts.databinding.ItemMainInterestingNowBinding
import com.zenretra.englishpodcasts.domain.episodes.ShortEpisode
import com.zenretra.englishpodcasts.presentation.main.InterestingNow
import com.zenretra.englishpodcasts.presentation.main.Item

class InterestingNowDelegate(
    private val context: Context,
    private val listener: OnClickListener,
) : AbsListItemAdapterDelegate<InterestingNow, Item, InterestingNowDelegate.InterestingNowViewHolder>() {

    private val layoutInflater = LayoutInflater.from(context)

    override fun isForViewType(item: Item, items: MutableList<Item>, position: Int): Boolean {
        return item is InterestingNow
    }

    override fun onCreateViewHolder(parent: ViewGroup): InterestingNowViewHolder {
        val holder = InterestingNowViewHolder(
            ItemMainInterestingNowBinding.inflate(layoutInflater, parent, false)
        )

        // One adapter per holder, built here rather than on bind. That way the cast in
        // `onBindViewHolder` finds it, and each holder keeps its rows between binds.
        val adapter = InterestingNowAdapter().apply {
            delegatesManager
                .addDelegate(SpaceDelegate(context))
                .addDelegate(EpisodeDelegate(context, object : EpisodeDelegate.OnClickListener {
                    // Only forwards; position is the row index in the inner list, not in the outer
                    // one.
                    override fun onItemClick(episode: ShortEpisode, position: Int) {
                        listener.onItemClick(episode, position)
                    }
                }))
        }

        holder.rvEpisodes.adapter = adapter

        // Attached once per holder: `attachToRecyclerView` throws when the `RecyclerView` already
        // has another fling listener, so a new helper on every bind would fail from the second
        // bind on.
        LinearSnapHelper().attachToRecyclerView(holder.rvEpisodes)

        return holder
    }

    override fun onBindViewHolder(
        item: InterestingNow,
        holder: InterestingNowViewHolder,
        payloads: MutableList<Any>,
    ) {
        // The holder's own list takes the bound item's episodes, unless it shows them already, so
        // later binds do not append the same episodes again and a new list replaces the old one.
        val adapter = holder.rvEpisodes.adapter as InterestingNowAdapter
        // `!=` compares with `equals`, not identity, so a different list object that equals the
        // shown one leaves the adapter untouched.
        if (adapter.items != item.items) {
            adapter.clear()
            adapter.add(item.items)
        }
    }

    class InterestingNowViewHolder(binding: ItemMainInterestingNowBinding) : RecyclerView.ViewHolder(binding.root) {
        val rvEpisodes: RecyclerView = binding.rvEpisodes
    }

    interface OnClickListener {
        fun onItemClick(episode: ShortEpisode, position: Int)
    }

}
