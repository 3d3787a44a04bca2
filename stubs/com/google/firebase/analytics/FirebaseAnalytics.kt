// Stand-in for Firebase Analytics' FirebaseAnalytics: a stand-in, not the real library. Its
// server is not here, so a logged event is written to the log (Timber).
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import timber.log.Timber

class FirebaseAnalytics private constructor() {

    fun logEvent(name: String, params: Bundle?) {
        Timber.tag("FirebaseAnalytics").i("logEvent %s %s", name, params)
    }

    companion object {
        private val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
