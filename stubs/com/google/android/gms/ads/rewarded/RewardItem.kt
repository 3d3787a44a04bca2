// Stand-in for AdMob's RewardItem: a stand-in, not the real SDK. The reward a watched rewarded ad
// earns (see RewardedAd.kt).
package com.google.android.gms.ads.rewarded

interface RewardItem {
    val type: String
    val amount: Int
}
