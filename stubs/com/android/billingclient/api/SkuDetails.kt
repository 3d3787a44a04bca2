// Stand-in for Play Billing's SkuDetails: a stand-in, not the real library (see BillingClient.kt
// for the stand-in store's product list).
package com.android.billingclient.api

class SkuDetails internal constructor(val sku: String, val type: String, val price: String)
