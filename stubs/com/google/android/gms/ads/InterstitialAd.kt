// Stand-in for AdMob's InterstitialAd (the older API the app uses): a stand-in, not the real SDK.
// Each request is filled at once with a blank ad; show() opens it and the user closes it at once.
// Every callback arrives on the main thread, and a shown ad is no longer loaded.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper

class InterstitialAd(context: Context) {

    private val mainHandler = Handler(Looper.getMainLooper())

    var adUnitId: String? = null

    var adListener: AdListener = object : AdListener() {}

    var isLoaded: Boolean = false
        private set

    fun loadAd(request: AdRequest) {
        mainHandler.post {
            isLoaded = true
            adListener.onAdLoaded()
        }
    }

    fun show() {
        if (!isLoaded) return
        isLoaded = false
        mainHandler.post {
            adListener.onAdOpened()
            adListener.onAdClosed()
        }
    }
}
