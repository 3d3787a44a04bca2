/*
 * Adds an episode to favorites by handing the Params episode straight to the injected
 * FavoritesDataSource, which decides how duplicates are stored.
 */
package com.zenretra.englishpodcasts.domain.favorites

import com.zenretra.englishpodcasts.domain.InputUseCase
import com.zenretra.englishpodcasts.domain.episodes.Episode

class AddFavoriteEpisode(private val favoritesDataSource: FavoritesDataSource) : InputUseCase<AddFavoriteEpisode.Params> {
    override suspend fun execute(params: Params) {
        favoritesDataSource.add(params.episode)
    }

    class Params(
        var episode: Episode
    )
}
