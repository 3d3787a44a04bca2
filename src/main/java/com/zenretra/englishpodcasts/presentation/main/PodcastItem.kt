/*
 * Pairs a Podcast with a flag for showing its premium label.
 */
package com.zenretra.englishpodcasts.presentation.main

import com.zenretra.englishpodcasts.domain.podcasts.Podcast

class PodcastItem(
    val podcast: Podcast,
    val showPremiumLabel: Boolean = false,
)
