// Stand-in for Play Billing's BillingClient: a stand-in, not the real library. The billing service
// is not rebuilt here; this is a plain store that answers on the main thread: it connects at once,
// sells the products of its own list below, owns nothing, and ends every purchase flow unpaid
// (USER_CANCELED); acknowledging a purchase succeeds.
//
// Test hooks (only code among the tests sets them; main code never does): ownedPurchases holds
// what the user owns (queryPurchasesAsync answers it; buying an owned product answers
// ITEM_ALREADY_OWNED), and flowEnd, when a test sets it, ends a purchase flow in the test's own
// way instead of unpaid. Both live for the process: a test that sets them resets them.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

class BillingClient private constructor(private val listener: PurchasesUpdatedListener) {

    object BillingResponseCode {
        const val OK = 0
        const val USER_CANCELED = 1
        const val ITEM_ALREADY_OWNED = 7
    }

    object SkuType {
        const val INAPP = "inapp"
    }

    class Builder internal constructor() {
        private var listener: PurchasesUpdatedListener? = null

        fun setListener(listener: PurchasesUpdatedListener): Builder = apply { this.listener = listener }
        fun enablePendingPurchases(): Builder = this
        fun build(): BillingClient =
            BillingClient(listener ?: throw IllegalArgumentException("A PurchasesUpdatedListener must be set"))
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    var isReady: Boolean = false
        private set

    fun startConnection(listener: BillingClientStateListener) {
        mainHandler.post {
            isReady = true
            listener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK))
        }
    }

    fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener) {
        mainHandler.post {
            val details = PRODUCTS.filter { it.type == params.skuType && it.sku in params.skusList }
            listener.onSkuDetailsResponse(BillingResult(BillingResponseCode.OK), details.toMutableList())
        }
    }

    fun queryPurchasesAsync(skuType: String, listener: PurchasesResponseListener) {
        mainHandler.post {
            val owned = ownedPurchases.filter { purchase ->
                PRODUCTS.any { it.type == skuType && it.sku in purchase.skus }
            }
            listener.onQueryPurchasesResponse(BillingResult(BillingResponseCode.OK), owned.toMutableList())
        }
    }

    /** Starts the flow (answers OK); its end reaches the PurchasesUpdatedListener. */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        val sku = params.skuDetails.sku
        mainHandler.post {
            when {
                ownedPurchases.any { sku in it.skus } ->
                    listener.onPurchasesUpdated(BillingResult(BillingResponseCode.ITEM_ALREADY_OWNED), null)
                flowEnd != null -> flowEnd!!(sku, listener)
                else ->
                    listener.onPurchasesUpdated(BillingResult(BillingResponseCode.USER_CANCELED), null)
            }
        }
        return BillingResult(BillingResponseCode.OK)
    }

    fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
        mainHandler.post {
            ownedPurchases.filter { it.purchaseToken == params.purchaseToken }.forEach { it.isAcknowledged = true }
            listener.onAcknowledgePurchaseResponse(BillingResult(BillingResponseCode.OK))
        }
    }

    companion object {

        /** The stand-in store's products. */
        private val PRODUCTS = listOf(
            SkuDetails("premium_upgrade", SkuType.INAPP, "$4.99"),
            SkuDetails("premium_upgrade_sale_50", SkuType.INAPP, "$2.49")
        )

        /** Test hook: what the user owns. Empty unless a test adds to it. */
        val ownedPurchases: MutableList<Purchase> = mutableListOf()

        /** Test hook: ends a purchase flow of the given sku; null (unpaid) unless a test sets it. */
        var flowEnd: ((String, PurchasesUpdatedListener) -> Unit)? = null

        @JvmStatic
        fun newBuilder(context: Context): Builder = Builder()
    }
}
