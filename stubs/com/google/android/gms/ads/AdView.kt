// Stand-in for AdMob's AdView (banner): a stand-in, not the real SDK. A plain, blank view that
// takes the banner's size once adSize is set; loadAd fills it with nothing.
package com.google.android.gms.ads

import android.content.Context
import android.view.View
import android.widget.FrameLayout

class AdView(context: Context) : FrameLayout(context) {

    var adUnitId: String? = null

    var adSize: AdSize? = null
        set(value) {
            field = value
            requestLayout()
        }

    fun loadAd(request: AdRequest) {
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val size = adSize
        if (size == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } else {
            val density = resources.displayMetrics.density
            super.onMeasure(
                View.MeasureSpec.makeMeasureSpec((size.width * density).toInt(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec((size.height * density).toInt(), View.MeasureSpec.EXACTLY)
            )
        }
    }
}
