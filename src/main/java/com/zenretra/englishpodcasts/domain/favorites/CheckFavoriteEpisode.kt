/*
 * Answers whether an episode is a favorite by asking FavoritesDataSource.contains with the Params
 * id.
 */
package com.zenretra.englishpodcasts.domain.favorites

import com.zenretra.englishpodcasts.domain.InputOutputUseCase

class CheckFavoriteEpisode(private val favoritesDataSource: FavoritesDataSource) : InputOutputUseCase<CheckFavoriteEpisode.Params, Boolean> {
    override suspend fun execute(params: Params): Boolean {
        return favoritesDataSource.contains(params.id)
    }

    /**
     * The id is passed on as an episode id.
     */
    class Params(var id: Long)
}
