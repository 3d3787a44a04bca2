/*
 * Keeps favorite episodes among items of any type and edits that list either by episode id or at
 * its last index.
 */
package com.zenretra.englishpodcasts.presentation.favorites

import com.zenretra.englishpodcasts.base.adapter.BaseDelegationAdapter
import com.zenretra.englishpodcasts.domain.favorites.FavoriteEpisode

class FavoritesAdapter : BaseDelegationAdapter<Any>() {
    fun removeByEpisodeId(episodeId: Long) {
        // Only the first FavoriteEpisode with this id matches; a miss gives -1 and leaves the list
        // unchanged.
        val index = items.indexOfFirst { it is FavoriteEpisode && it.episodeId == episodeId }
        if (index != -1) {
            remove(index)
        }
    }

    fun addOnPreLastPosition(episode: FavoriteEpisode) {
        // An empty list takes the episode as its only item.
        if (items.isNotEmpty()) {
            // Passes the last index, itemCount - 1, so with three items, index 2 is targeted.
            replace(episode, itemCount - 1)
        } else {
            add(episode)
        }
    }
}
