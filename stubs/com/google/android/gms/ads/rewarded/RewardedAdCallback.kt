// Stand-in for AdMob's RewardedAdCallback (the older API the app uses): a stand-in, not the real
// SDK. The stand-in RewardedAd calls it on the main thread.
package com.google.android.gms.ads.rewarded

import com.google.android.gms.ads.AdError

abstract class RewardedAdCallback {

    open fun onRewardedAdOpened() {
    }

    open fun onRewardedAdClosed() {
    }

    abstract fun onUserEarnedReward(reward: RewardItem)

    open fun onRewardedAdFailedToShow(errorCode: Int) {
    }

    open fun onRewardedAdFailedToShow(error: AdError?) {
    }
}
