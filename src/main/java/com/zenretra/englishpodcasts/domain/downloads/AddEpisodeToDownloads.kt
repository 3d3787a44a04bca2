/*
 * Use case that hands an episode to DownloadsDataSource.addToDownloads and does no duplicate or
 * validity check of its own.
 */
package com.zenretra.englishpodcasts.domain.downloads

import com.zenretra.englishpodcasts.domain.InputUseCase
import com.zenretra.englishpodcasts.domain.episodes.Episode

class AddEpisodeToDownloads(private val downloadsDataSource: DownloadsDataSource) :
    InputUseCase<AddEpisodeToDownloads.Params> {

    override suspend fun execute(params: Params) {
        downloadsDataSource.addToDownloads(params.episode)
    }

    class Params(var episode: Episode)
}
