/*
 * Shows Title items as section headings. The item holds a string resource id, not text, and
 * onBindViewHolder resolves it through the constructor's context each time the row is bound. The
 * text therefore comes from that context's resources.
 */
package com.zenretra.englishpodcasts.presentation.main.delegates

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.zenretra.englishpodcasts.databinding.ItemMainTitleBinding
import com.zenretra.englishpodcasts.presentation.main.Item
import com.zenretra.englishpodcasts.presentation.main.Title

class TitleDelegate(
    private val context: Context,
) :
    AbsListItemAdapterDelegate<Title, Item, TitleDelegate.TitleViewHolder>() {
    private val layoutInflater = LayoutInflater.from(context)

    class TitleViewHolder(binding: ItemMainTitleBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val tvTitle = binding.tvTitle
    }

    override fun isForViewType(item: Item, items: MutableList<Item>, position: Int): Boolean =
        item is Title

    override fun onCreateViewHolder(parent: ViewGroup): TitleViewHolder {
        val binding = ItemMainTitleBinding.inflate(layoutInflater, parent, false)
        return TitleViewHolder(binding)
    }

    override fun onBindViewHolder(
        item: Title,
        holder: TitleViewHolder,
        payloads: MutableList<Any>
    ) {
        // item.text must be a valid string resource id; getString throws
        // Resources.NotFoundException for an unknown one.
        holder.tvTitle.text = context.getString(item.text)
    }
}
