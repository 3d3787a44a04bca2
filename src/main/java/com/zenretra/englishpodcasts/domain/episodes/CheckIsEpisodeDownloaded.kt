/*
 * Treats an episode as downloaded only when both checks on the downloads data source return true,
 * each asked with the episode's id.
 */
package com.zenretra.englishpodcasts.domain.episodes

import com.zenretra.englishpodcasts.domain.InputOutputUseCase
import com.zenretra.englishpodcasts.domain.downloads.DownloadsDataSource

class CheckIsEpisodeDownloaded (private val downloadsDataSource: DownloadsDataSource):InputOutputUseCase<CheckIsEpisodeDownloaded.Params,Boolean> {

    /**
     * Only the wrapped episode's id is read by execute.
     */
    class Params(val episode:Episode)

    // Both sources are always queried; the results are combined afterwards.
    override suspend fun execute(params: Params): Boolean = downloadsDataSource.isFileDownloaded(params.episode.id) and downloadsDataSource.containsInDownloads(params.episode.id)
}
