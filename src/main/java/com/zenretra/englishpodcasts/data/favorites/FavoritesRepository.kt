/*
 * Stores favourite episodes in a database table reached through favoritesDao, converting rows to
 * the domain FavoriteEpisode through favoritesMapper on every read. Writes go the other way, from
 * Episode to FavoriteEpisode to entity. Membership is decided by whether any row matches an
 * episode id, which add uses to avoid inserting a second row for the same episode.
 */
package com.zenretra.englishpodcasts.data.favorites

import android.content.Context
import com.zenretra.englishpodcasts.data.db.favorites.FavoritesDao
import com.zenretra.englishpodcasts.data.db.favorites.FavoritesMapper
import com.zenretra.englishpodcasts.domain.episodes.Episode
import com.zenretra.englishpodcasts.domain.favorites.FavoriteEpisode
import com.zenretra.englishpodcasts.domain.favorites.FavoritesDataSource

class FavoritesRepository internal constructor(
    private val context: Context,
    private val favoritesDao: FavoritesDao,
    private val favoritesMapper: FavoritesMapper,
) : FavoritesDataSource {

    override suspend fun getAll(): List<FavoriteEpisode> {
        return favoritesDao.getAll().map { favoritesMapper.toFavorite(it) }
    }

    override suspend fun getByEpisodeId(episodeId: Long): List<FavoriteEpisode> {
        return favoritesDao.getByEpisodeId(episodeId).map { favoritesMapper.toFavorite(it) }
    }

    /**
     * Repeated calls for the same episode leave a single row. The existence check and the insert
     * are separate DAO calls, not one transaction here.
     */
    override suspend fun add(episode: Episode) {
        if (favoritesDao.getByEpisodeId(episode.id).isNotEmpty()) return
        val favoriteEpisode = favoritesMapper.toFavorite(episode)
        val favoriteEpisodeEntity = favoritesMapper.toEntity(favoriteEpisode)
        favoritesDao.insert(favoriteEpisodeEntity)
    }

    /**
     * True as soon as at least one row carries the id.
     */
    override suspend fun contains(episodeId: Long): Boolean {
        return favoritesDao.getByEpisodeId(episodeId).isNotEmpty()
    }

    /**
     * Deletes every row matching the id; an absent id deletes nothing.
     */
    override suspend fun removeByEpisodeId(episodeId: Long) {
        favoritesDao.deleteByEpisodeId(episodeId)
    }
}
