/*
 * Runs the app's one-time setup when the process starts, in a fixed order from onCreate: debug
 * logging, then dependency injection, then mobile ads, then analytics. Timber is planted first, so
 * log calls made by any later step reach the tree. Koin is started with the application context
 * and four modules before anything is resolved from it. The two analytics senders are each built
 * with the application context.
 */
package com.zenretra.englishpodcasts

import android.app.Application
import com.google.android.gms.ads.MobileAds
import com.zenretra.englishpodcasts.di.appModule
import com.zenretra.englishpodcasts.di.downloadsModule
import com.zenretra.englishpodcasts.di.favoritesModule
import com.zenretra.englishpodcasts.di.podcastModule
import com.zenretra.englishpodcasts.presentation.analytics.Analytics
import com.zenretra.englishpodcasts.presentation.analytics.AppMetricaSender
import com.zenretra.englishpodcasts.presentation.analytics.FirebaseAnalyticsSender
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import timber.log.Timber

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        setupTimber()
        setupKoinDI()
        setupMobileAds()
        setupAnalytics()
    }

    private fun setupTimber() {
        Timber.plant(Timber.DebugTree())
    }

    private fun setupKoinDI() {
        // Koin is started once per process here, so the modules listed below are all that later
        // lookups can resolve.
        startKoin {
            androidContext(this@App)
            modules(appModule, podcastModule, favoritesModule, downloadsModule)
        }
    }

    private fun setupMobileAds() {
        MobileAds.initialize(this)
    }

    private fun setupAnalytics() {
        Analytics.register(FirebaseAnalyticsSender(this))
        Analytics.register(AppMetricaSender(this))
    }
}
