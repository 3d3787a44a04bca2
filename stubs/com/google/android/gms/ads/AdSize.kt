// Stand-in for AdMob's AdSize: a stand-in, not the real SDK. A banner size in dp.
package com.google.android.gms.ads

import android.content.Context

class AdSize(val width: Int, val height: Int) {

    companion object {

        /**
         * An anchored banner as wide as asked, 15% of the screen's current height, at least 50 dp
         * and at most 90 dp high.
         */
        @JvmStatic
        fun getCurrentOrientationAnchoredAdaptiveBannerAdSize(context: Context, width: Int): AdSize {
            val metrics = context.resources.displayMetrics
            val screenHeightDp = (metrics.heightPixels / metrics.density).toInt()
            return AdSize(width, (screenHeightDp * 15 / 100).coerceIn(50, 90))
        }
    }
}
