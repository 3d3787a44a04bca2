// Stand-in for Play Billing's BillingResult: a stand-in, not the real library (see
// BillingClient.kt).
package com.android.billingclient.api

class BillingResult internal constructor(val responseCode: Int)
