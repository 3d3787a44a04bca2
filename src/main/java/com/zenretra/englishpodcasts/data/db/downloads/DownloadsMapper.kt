/*
 * Converts between downloaded-episode domain objects, their Room rows and episodes. A row id is
 * present only when it comes from the database, and -1 marks a download that has not been stored
 * yet.
 */
package com.zenretra.englishpodcasts.data.db.downloads

import com.zenretra.englishpodcasts.domain.downloads.DownloadEpisode
import com.zenretra.englishpodcasts.domain.episodes.Episode

class DownloadsMapper {
    /**
     * The download's id is not passed, so the entity keeps its null id and Room assigns a fresh
     * row id on insert.
     */
    fun toEntity(download: DownloadEpisode): DownloadEntity {
        return DownloadEntity(
            episodeId = download.episodeId,
            podcastId = download.podcastId,
            podcast = download.podcast,
            title = download.title,
            image = download.image,
            imageSmall = download.imageSmall,
            file = download.file
        )
    }

    /**
     * An entity that was never inserted has a null id, which is returned as -1.
     */
    fun toDownload(entity: DownloadEntity): DownloadEpisode {
        return DownloadEpisode(
            id = entity.id ?: -1,
            episodeId = entity.episodeId,
            podcastId = entity.podcastId,
            podcast = entity.podcast,
            title = entity.title,
            image = entity.image,
            imageSmall = entity.imageSmall,
            file = entity.file
        )
    }

    /**
     * The download is built from an episode before any row exists, so id is -1 and the episode's
     * own id becomes episodeId.
     */
    fun toDownload(episode: Episode): DownloadEpisode {
        return DownloadEpisode(
            id = -1,
            episodeId = episode.id,
            podcastId = episode.podcastId,
            podcast = episode.podcast,
            title = episode.title,
            image = episode.image,
            imageSmall = episode.imageSmall,
            file = episode.file
        )
    }
}
