// Stand-in for AdMob's RewardedAdLoadCallback (the older API the app uses): a stand-in, not the
// real SDK. The stand-in RewardedAd calls it on the main thread.
package com.google.android.gms.ads.rewarded

abstract class RewardedAdLoadCallback {

    open fun onRewardedAdLoaded() {
    }

    open fun onRewardedAdFailedToLoad(errorCode: Int) {
    }
}
