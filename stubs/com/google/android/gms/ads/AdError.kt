// Stand-in for AdMob's AdError: a stand-in, not the real SDK. The stand-in ads never fail, so none
// is ever made; the app reads its code.
package com.google.android.gms.ads

class AdError(val code: Int)
