// Stand-in for AdMob's AdRequest: a stand-in, not the real SDK. A request carries nothing.
package com.google.android.gms.ads

class AdRequest private constructor() {

    class Builder {
        fun build(): AdRequest = AdRequest()
    }
}
