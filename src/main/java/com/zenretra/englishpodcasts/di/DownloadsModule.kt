/*
 * Koin module that wires the downloads feature. It registers one DownloadsMapper and one
 * DownloadsRepository bound as DownloadsDataSource, whose DAO comes from the container's
 * AppDatabase. The use cases are singletons that each resolve their constructor argument by type,
 * and DownloadsViewModel is built per request with two resolved arguments.
 */
package com.zenretra.englishpodcasts.di

import com.zenretra.englishpodcasts.data.db.AppDatabase
import com.zenretra.englishpodcasts.data.db.downloads.DownloadsMapper
import com.zenretra.englishpodcasts.data.downloads.DownloadsRepository
import com.zenretra.englishpodcasts.domain.downloads.AddEpisodeToDownloads
import com.zenretra.englishpodcasts.domain.downloads.DownloadsDataSource
import com.zenretra.englishpodcasts.domain.downloads.GetDownloadEpisodes
import com.zenretra.englishpodcasts.domain.downloads.RemoveDownloadEpisode
import com.zenretra.englishpodcasts.domain.episodes.CheckIsEpisodeDownloaded
import com.zenretra.englishpodcasts.presentation.downloads.DownloadsViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val downloadsModule = module {
    single { DownloadsMapper() }

    // Bound to the interface type, so every get() asking for DownloadsDataSource, including the
    // use cases below, receives this single repository.
    single<DownloadsDataSource> {
        DownloadsRepository(
            context = androidContext(),
            downloadsDao = get<AppDatabase>().downloadsDao(),
            downloadsMapper = get()
        )
    }

    // Use cases
    single { AddEpisodeToDownloads(get()) }
    single { GetDownloadEpisodes(get()) }
    single { RemoveDownloadEpisode(get()) }
    single { CheckIsEpisodeDownloaded(get()) }

    // ViewModels
    viewModel { DownloadsViewModel(get(), get()) }
}
