/*
 * Renders every Menu entry in a mixed Item list as an icon-and-text row and forwards taps to the
 * listener. isForViewType claims any Menu, onCreateViewHolder inflates the row, and
 * onBindViewHolder picks an icon by Menu subtype. onBindViewHolder also resolves the entry's text
 * resource and installs a click handler. That handler reports the item and its position.
 */
package com.zenretra.englishpodcasts.presentation.main.delegates

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.zenretra.englishpodcasts.R
import com.zenretra.englishpodcasts.base.extensions.onSingleClick
import com.zenretra.englishpodcasts.databinding.ItemMainMenuBinding
import com.zenretra.englishpodcasts.presentation.main.Downloads
import com.zenretra.englishpodcasts.presentation.main.Favorites
import com.zenretra.englishpodcasts.presentation.main.Item
import com.zenretra.englishpodcasts.presentation.main.Menu
import com.zenretra.englishpodcasts.presentation.main.Rate
import com.zenretra.englishpodcasts.presentation.main.RestorePurchases
import com.zenretra.englishpodcasts.presentation.main.Share

class MenuDelegate(
    private val context: Context,
    private val listener: OnClickListener,
) : AbsListItemAdapterDelegate<Menu, Item, MenuDelegate.MenuViewHolder>() {

    /**
     * Created once from the constructor's context and reused for every row this delegate inflates.
     */
    private val layoutInflater = LayoutInflater.from(context)

    override fun isForViewType(item: Item, items: MutableList<Item>, position: Int): Boolean =
        item is Menu


    override fun onCreateViewHolder(parent: ViewGroup): MenuViewHolder {
        return MenuViewHolder(ItemMainMenuBinding.inflate(layoutInflater, parent, false))
    }

    override fun onBindViewHolder(item: Menu, holder: MenuViewHolder, payloads: MutableList<Any>) {
        // The when is used as an expression with no else, so the compiler requires a branch for
        // every Menu subtype. A new subtype will not build until it gets an icon here.
        holder.ivIcon.setImageResource(
            when (item) {
                is Downloads -> R.drawable.ic_main_download
                is Favorites -> R.drawable.ic_main_favorite
                is Share -> R.drawable.ic_main_share
                is Rate -> R.drawable.ic_main_rate
                is RestorePurchases -> R.drawable.ic_main_restore
            }
        )
        holder.tvText.text = context.getString(item.text)
        holder.itemView.onSingleClick {
            // adapterPosition is read when the tap happens, so it gives the row's position at that
            // moment rather than at bind time.
            listener.onItemClick(item, holder.adapterPosition)
        }
    }

    class MenuViewHolder(binding: ItemMainMenuBinding) : RecyclerView.ViewHolder(binding.root) {

        val ivIcon = binding.ivIcon
        val tvText = binding.tvText
    }

    interface OnClickListener {
        fun onItemClick(item: Menu, position: Int)
    }
}
