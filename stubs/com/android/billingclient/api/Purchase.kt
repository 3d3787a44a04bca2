// Stand-in for Play Billing's Purchase: a stand-in, not the real library (see BillingClient.kt).
// A purchase of one product; tests may build owned ones for BillingClient.ownedPurchases.
package com.android.billingclient.api

class Purchase(
    sku: String,
    val purchaseToken: String,
    val purchaseState: Int = PurchaseState.PURCHASED,
    isAcknowledged: Boolean = false
) {

    val skus: ArrayList<String> = arrayListOf(sku)

    var isAcknowledged: Boolean = isAcknowledged
        internal set

    object PurchaseState {
        const val PURCHASED = 1
    }
}
