/*
 * Defines the two row kinds of the nested list: a spacer carrying its width, and a wrapper around
 * one `ShortEpisode`.
 */
package com.zenretra.englishpodcasts.presentation.main.delegates.interestingnow

import com.zenretra.englishpodcasts.domain.episodes.ShortEpisode

sealed class InterestingNowItem {

    class Space(val width: Int) : InterestingNowItem()

    class Episode(val episode: ShortEpisode) : InterestingNowItem()

}
