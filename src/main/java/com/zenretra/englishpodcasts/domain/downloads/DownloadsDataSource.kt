/*
 * Suspending contract for a store of downloaded episodes: records are added from an Episode, read
 * back as DownloadEpisode, and queried or removed by episode id.
 */
package com.zenretra.englishpodcasts.domain.downloads

import com.zenretra.englishpodcasts.domain.episodes.Episode

interface DownloadsDataSource {
    suspend fun addToDownloads(episode: Episode)
    suspend fun getAll(): List<DownloadEpisode>
    suspend fun containsInDownloads(episodeId: Long): Boolean
    suspend fun isFileDownloaded(episodeId: Long): Boolean
    suspend fun removeByEpisodeId(episodeId: Long)
    suspend fun removeDownloadedFile(episodeId: Long)
}
