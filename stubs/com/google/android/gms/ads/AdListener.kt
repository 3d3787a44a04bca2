// Stand-in for AdMob's AdListener: a stand-in, not the real SDK. The stand-in InterstitialAd calls
// it on the main thread when a blank ad is loaded, opened and closed.
package com.google.android.gms.ads

abstract class AdListener {

    open fun onAdLoaded() {
    }

    open fun onAdOpened() {
    }

    open fun onAdClosed() {
    }
}
