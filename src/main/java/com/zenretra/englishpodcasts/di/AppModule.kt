/*
 * Declares the Koin module that wires the app's shared services and its view models. Each `single`
 * is built once per Koin container, when it is first requested, and then reused. Each `viewModel`
 * gets its dependencies through `get()`, which Koin matches by the constructor's parameter types.
 * Two view models also need values that the caller passes at injection time.
 */
package com.zenretra.englishpodcasts.di

import android.content.Context
import android.content.SharedPreferences
import com.zenretra.englishpodcasts.app.AppRepository
import com.zenretra.englishpodcasts.data.db.AppDatabase
import com.zenretra.englishpodcasts.data.settings.SettingsPreferences
import com.zenretra.englishpodcasts.domain.app.AppDataSource
import com.zenretra.englishpodcasts.domain.app.NeedShowInAppReview
import com.zenretra.englishpodcasts.presentation.collection.CollectionEpisodesViewModel
import com.zenretra.englishpodcasts.presentation.episode.EpisodeViewModel
import com.zenretra.englishpodcasts.presentation.main.MainActivityViewModel
import com.zenretra.englishpodcasts.presentation.main.MainViewModel
import com.zenretra.englishpodcasts.presentation.promo.PromoViewModel
import com.zenretra.englishpodcasts.presentation.promo.SaleShareViewModel
import com.zenretra.englishpodcasts.presentation.promo.SaleViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The SharedPreferences single opens the file by this name, so renaming it points the app at a
 * different, empty file.
 */
const val APP_PREFS_NAME = "app_prefs"

val appModule = module {

    // MODE_PRIVATE: only this app can read the file.
    single<SharedPreferences> { androidContext().getSharedPreferences(APP_PREFS_NAME, Context.MODE_PRIVATE) }

    // A single instance, so the whole app shares one database object.
    single<AppDatabase> { AppDatabase.create(androidContext()) }

    single<AppDataSource> { AppRepository(get()) }

    single<SettingsPreferences> { SettingsPreferences(androidContext(), get()) }

    single<NeedShowInAppReview> {
        NeedShowInAppReview(get())
    }

    viewModel {
        // If no definition matches a requested type, creating this view model fails at runtime.
        MainActivityViewModel(get(), get())
    }

    viewModel {
        PromoViewModel(get())
    }
    viewModel {
        SaleViewModel(get())
    }
    viewModel {
        SaleShareViewModel()
    }

    viewModel {
        MainViewModel(
            get()
        )
    }

    // The caller must pass a String through parametersOf. A missing or mistyped parameter fails
    // when Koin resolves the view model.
    viewModel { (episodesList: String) ->
        CollectionEpisodesViewModel(
            episodesList
        )
    }

    // settings, add favorite, remove favorite, check favorite, check downloaded, in-app review
    viewModel { (id: Long) ->
        EpisodeViewModel(
            id,
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
}
