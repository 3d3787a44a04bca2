// Stand-in for AdMob's MobileAds (Google Mobile Ads SDK): a stand-in, not the real SDK. The ad
// service is not rebuilt here; there is nothing to initialize.
package com.google.android.gms.ads

import android.content.Context

object MobileAds {

    @JvmStatic
    fun initialize(context: Context) {
    }
}
