/*
 * Converts between favorite domain objects, their Room rows and episodes. toFavorite(episode) puts
 * the episode id into both id and episodeId, and toEntity reads id into the episode_id column.
 */
package com.zenretra.englishpodcasts.data.db.favorites

import com.zenretra.englishpodcasts.domain.episodes.Episode
import com.zenretra.englishpodcasts.domain.favorites.FavoriteEpisode

class FavoritesMapper {
    /**
     * The favorite's id is written to episode_id. For a favorite built from an episode, that id is
     * the episode id. The row id is left null for Room to generate.
     */
    fun toEntity(favorite: FavoriteEpisode): FavoriteEntity {
        return FavoriteEntity(
            episodeId = favorite.id,
            podcastId = favorite.podcastId,
            podcast = favorite.podcast,
            title = favorite.title,
            image = favorite.image,
            imageSmall = favorite.imageSmall
        )
    }

    /**
     * Here id is the database row id, or -1 if the entity was never inserted, so it can differ
     * from episodeId.
     */
    fun toFavorite(entity: FavoriteEntity): FavoriteEpisode {
        return FavoriteEpisode(
            id = entity.id ?: -1,
            episodeId = entity.episodeId,
            podcastId = entity.podcastId,
            podcast = entity.podcast,
            title = entity.title,
            image = entity.image,
            imageSmall = entity.imageSmall
        )
    }

    /**
     * Both id and episodeId come from episode.id, so this favorite maps back to the same
     * episode_id through toEntity.
     */
    fun toFavorite(episode: Episode): FavoriteEpisode {
        return FavoriteEpisode(
            id = episode.id,
            episodeId = episode.id,
            podcastId = episode.podcastId,
            podcast = episode.podcast,
            title = episode.title,
            image = episode.image,
            imageSmall = episode.imageSmall
        )
    }
}
