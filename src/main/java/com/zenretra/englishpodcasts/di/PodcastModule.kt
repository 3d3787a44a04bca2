/*
 * Koin module that builds PodcastEpisodesViewModel from a podcastId passed as a parameter and one
 * injected dependency.
 */
package com.zenretra.englishpodcasts.di

import com.zenretra.englishpodcasts.presentation.podcast.PodcastEpisodesViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val podcastModule = module {
    viewModel { (podcastId: Long) ->
        PodcastEpisodesViewModel(
            podcastId,
            get()
        )
    }
}
