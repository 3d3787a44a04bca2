package com.zenretra.englishpodcasts.presentation.analytics

import android.app.Application
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseAnalyticsSender(app: Application) : AnalyticsSender {

    private val firebaseAnalytics = FirebaseAnalytics.getInstance(app)

    override fun sendEvent(event: AnalyticsEvent) {
        // The action string becomes the event name; params become the event's bundle.
        firebaseAnalytics.logEvent(event.action, event.params?.let { bundleOf(*it.toList().toTypedArray()) })
    }
}
