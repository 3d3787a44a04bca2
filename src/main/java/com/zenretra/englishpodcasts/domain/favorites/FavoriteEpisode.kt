/*
 * A stored favorite: its own id is separate from the episodeId it records.
 */
package com.zenretra.englishpodcasts.domain.favorites

data class FavoriteEpisode(
    val id: Long,
    val episodeId: Long,
    val podcastId: Long,
    val podcast: String,
    val title: String,
    val image: String,
    val imageSmall: String
)
