// Stand-in for AdMob's RewardedAd (the older API the app uses): a stand-in, not the real SDK.
// Each request is filled at once with a blank ad; show() opens it, the user watches it to the end
// (earning one reward) and closes it. Every callback arrives on the main thread, and a shown ad
// is no longer loaded.
package com.google.android.gms.ads.rewarded

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdRequest

class RewardedAd(context: Context, private val adUnitId: String) {

    private val mainHandler = Handler(Looper.getMainLooper())

    var isLoaded: Boolean = false
        private set

    fun loadAd(request: AdRequest, callback: RewardedAdLoadCallback) {
        mainHandler.post {
            isLoaded = true
            callback.onRewardedAdLoaded()
        }
    }

    fun show(activity: Activity?, callback: RewardedAdCallback) {
        if (!isLoaded) return
        isLoaded = false
        mainHandler.post {
            callback.onRewardedAdOpened()
            callback.onUserEarnedReward(object : RewardItem {
                override val type = "reward"
                override val amount = 1
            })
            callback.onRewardedAdClosed()
        }
    }
}
