/*
 * Use case that returns every download record straight from DownloadsDataSource.getAll, with no
 * filtering or sorting.
 */
package com.zenretra.englishpodcasts.domain.downloads

import com.zenretra.englishpodcasts.domain.OutputUseCase

class GetDownloadEpisodes(private val downloadsDataSource: DownloadsDataSource) :
    OutputUseCase<List<DownloadEpisode>> {

    override suspend fun execute(): List<DownloadEpisode> {
        return downloadsDataSource.getAll()
    }
}
