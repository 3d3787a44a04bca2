/*
 * Koin wiring for favorites: one mapper and one repository, exposed only as FavoritesDataSource,
 * are shared singletons, the use cases are singletons resolved from the graph, and view models are
 * built per owner.
 */
package com.zenretra.englishpodcasts.di

import com.zenretra.englishpodcasts.data.db.AppDatabase
import com.zenretra.englishpodcasts.data.db.favorites.FavoritesMapper
import com.zenretra.englishpodcasts.data.favorites.FavoritesRepository
import com.zenretra.englishpodcasts.domain.favorites.AddFavoriteEpisode
import com.zenretra.englishpodcasts.domain.favorites.CheckFavoriteEpisode
import com.zenretra.englishpodcasts.domain.favorites.FavoritesDataSource
import com.zenretra.englishpodcasts.domain.favorites.GetFavoriteEpisodes
import com.zenretra.englishpodcasts.domain.favorites.GetFavoriteEpisodesById
import com.zenretra.englishpodcasts.domain.favorites.RemoveFavoriteEpisode
import com.zenretra.englishpodcasts.presentation.favorites.FavoritesSharedViewModel
import com.zenretra.englishpodcasts.presentation.favorites.FavoritesViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val favoritesModule = module {
    single { FavoritesMapper() }

    // Data source implementation
    single<FavoritesDataSource> {
        // Pulls the DAO from the AppDatabase singleton, so an AppDatabase definition must exist in
        // the loaded Koin graph or this fails on first resolution.
        FavoritesRepository(
            context = androidContext(),
            favoritesDao = get<AppDatabase>().favoritesDao(),
            favoritesMapper = get()
        )
    }

    // Use cases
    single { AddFavoriteEpisode(get()) }
    // Each get() is resolved by the constructor parameter's type when the use case is first
    // requested.
    single { RemoveFavoriteEpisode(get()) }
    single { CheckFavoriteEpisode(get()) }
    single { GetFavoriteEpisodes(get()) }
    single { GetFavoriteEpisodesById(get()) }

    // ViewModels
    viewModel { FavoritesViewModel(get(), get(), get()) }
    viewModel { FavoritesSharedViewModel() }
}
