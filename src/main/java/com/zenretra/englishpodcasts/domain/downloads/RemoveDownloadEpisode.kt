/*
 * Use case that deletes a download by episode id, removing the file first and then the record; if
 * the file removal throws, the record stays.
 */
package com.zenretra.englishpodcasts.domain.downloads

import com.zenretra.englishpodcasts.domain.InputUseCase

class RemoveDownloadEpisode(private val downloadsDataSource: DownloadsDataSource) :
    InputUseCase<RemoveDownloadEpisode.Params> {

    override suspend fun execute(params: Params) {
        downloadsDataSource.removeDownloadedFile(params.id)
        downloadsDataSource.removeByEpisodeId(params.id)
    }

    class Params(var id: Long)
}
