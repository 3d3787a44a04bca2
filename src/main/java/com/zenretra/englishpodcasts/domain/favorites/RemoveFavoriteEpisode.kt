/*
 * Removes favorites by episode id via removeByEpisodeId; Params.id is an episode id, not a
 * FavoriteEpisode's own id.
 */
package com.zenretra.englishpodcasts.domain.favorites

import com.zenretra.englishpodcasts.domain.InputUseCase

class RemoveFavoriteEpisode(private val favoritesDataSource: FavoritesDataSource) : InputUseCase<RemoveFavoriteEpisode.Params> {
    override suspend fun execute(params: Params) {
        favoritesDataSource.removeByEpisodeId(params.id)
    }

    class Params(var id: Long)
}
