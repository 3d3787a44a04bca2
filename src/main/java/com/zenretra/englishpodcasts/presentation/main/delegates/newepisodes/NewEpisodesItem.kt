/*
 * Entries of the inner new-episodes list: an episode card with a mutable premium flag, or a
 * fixed-width gap.
 */
package com.zenretra.englishpodcasts.presentation.main.delegates.newepisodes

import com.zenretra.englishpodcasts.domain.episodes.ShortEpisode

sealed class NewEpisodesItem {
    class Episode(
        val episode: ShortEpisode,
        var showPremiumLabel: Boolean = false
    ) : NewEpisodesItem()

    class Space(
        val width: Int
    ) : NewEpisodesItem()
}
