// Stand-in for Firebase Crashlytics' FirebaseCrashlytics: a stand-in, not the real library. Its
// server is not here, so a recorded exception is written to the log (Timber).
package com.google.firebase.crashlytics

import timber.log.Timber

class FirebaseCrashlytics private constructor() {

    fun recordException(throwable: Throwable) {
        Timber.tag("Crashlytics").e(throwable, "recordException")
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
