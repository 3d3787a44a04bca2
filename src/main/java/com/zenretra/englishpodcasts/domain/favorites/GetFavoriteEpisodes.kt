/*
 * Returns every stored favorite by delegating to FavoritesDataSource.getAll, with no filtering or
 * sorting of its own.
 */
package com.zenretra.englishpodcasts.domain.favorites

import com.zenretra.englishpodcasts.domain.OutputUseCase

class GetFavoriteEpisodes(private val favoritesDataSource: FavoritesDataSource) : OutputUseCase<List<FavoriteEpisode>> {
    override suspend fun execute(): List<FavoriteEpisode> {
        return favoritesDataSource.getAll()
    }
}
