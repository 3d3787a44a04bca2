/*
 * Storage contract behind the favorites use cases; add takes a whole Episode, while lookups and
 * removal key on episode id.
 */
package com.zenretra.englishpodcasts.domain.favorites

import com.zenretra.englishpodcasts.domain.episodes.Episode

interface FavoritesDataSource {
    suspend fun getAll() : List<FavoriteEpisode>
    suspend fun add(episode: Episode)
    suspend fun contains(episodeId: Long) : Boolean
    suspend fun getByEpisodeId(episodeId: Long) : List<FavoriteEpisode>
    suspend fun removeByEpisodeId(episodeId: Long)
}
