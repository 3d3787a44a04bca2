/*
 * Fetches the favorites for one episode id through getByEpisodeId; the result is a list, so it can
 * be empty when none match.
 */
package com.zenretra.englishpodcasts.domain.favorites

import com.zenretra.englishpodcasts.domain.InputOutputUseCase

class GetFavoriteEpisodesById(private val favoritesDataSource: FavoritesDataSource) : InputOutputUseCase<GetFavoriteEpisodesById.Params, List<FavoriteEpisode>> {
    override suspend fun execute(params: Params): List<FavoriteEpisode> {
        return favoritesDataSource.getByEpisodeId(params.id)
    }

    class Params(var id: Long)
}
