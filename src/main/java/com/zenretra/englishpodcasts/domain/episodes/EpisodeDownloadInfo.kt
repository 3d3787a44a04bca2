/*
 * Immutable pairing of a download id with an episode id.
 */
package com.zenretra.englishpodcasts.domain.episodes

class EpisodeDownloadInfo(public val downloadId:Long, public val episodeId:Long) {
}
