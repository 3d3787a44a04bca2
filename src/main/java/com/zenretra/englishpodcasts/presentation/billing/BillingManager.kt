/*
 * Wraps the Google Play Billing client to sell a premium upgrade as two one-time in-app products,
 * a regular one and a half-price one, and reports each outcome through a Callback. setupBilling
 * must run first: it builds the client and connects, and only after a successful connection does
 * it load the product details. Those details are needed before purchase can launch a flow, and
 * they also feed the price callbacks. Purchase results arrive through one shared listener, which
 * acknowledges new purchases, while checkPurchases and restorePurchases query owned items to
 * confirm or restore premium.
 */
package com.zenretra.englishpodcasts.presentation.billing

import android.app.Activity
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.zenretra.englishpodcasts.R
import timber.log.Timber

class BillingManager(
    private val activity: Activity,
    private val callback: Callback
) {

    interface Callback {
        fun onConnected()

        fun onDisconnected()

        fun onPurchaseSuccessful(skus: List<String>)

        fun onItemAlreadyOwn()

        fun onError(message: String)

        fun onPurchaseCanceled()

        fun onPurchaseNotConfirmed()

        fun onPremiumPriceLoaded(price: String)

        fun onPremiumDiscount50PriceLoaded(price: String)
    }

    /**
     * Assigned only in setupBilling, so calling any other public method before it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var billingClient: BillingClient

    private val skuList = listOf(PREMIUM_SKU, PREMIUM_SALE_SKU)
    /**
     * Stays null until the details query succeeds, and until then purchase launches nothing.
     */
    private var skuDetails: List<SkuDetails>? = null

    /**
     * An OK result with a null list does not match the first branch and ends in the generic
     * onError branch.
     */
    private val purchaseListener = PurchasesUpdatedListener { billingResult: BillingResult, list: MutableList<Purchase>? ->
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && list != null) {
            for (purchase in list) {
                handlePurchase(purchase)
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            callback.onItemAlreadyOwn()
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            Timber.i("User canceled purchase. Request code: ${billingResult.responseCode}")
            callback.onPurchaseCanceled()
        } else {
            callback.onError("Purchase error. Request code: ${billingResult.responseCode}")
        }
    }

    fun setupBilling() {
        billingClient = BillingClient.newBuilder(activity)
            .setListener(purchaseListener)
            .enablePendingPurchases()
            .build()

        // A non-OK setup result produces no callback, and after a disconnect the service is only
        // logged, with no reconnect and no onDisconnected call.
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode ==  BillingClient.BillingResponseCode.OK) {
                    callback.onConnected()
                    loadAllSKUs()
                }
            }

            override fun onBillingServiceDisconnected() {
                Timber.e("Billing service disconnected")
            }
        })
    }

    fun purchasePremium() {
        purchase(PREMIUM_SKU)
    }

    fun purchasePremiumDiscount50() {
        purchase(PREMIUM_SALE_SKU)
    }

    private fun purchase(sku: String) {
        if (billingClient.isReady) {
            // If the details are not loaded yet or lack this SKU, no flow is launched and no
            // callback fires.
            val skuDetails = skuDetails?.find { it.sku == sku }
            skuDetails?.let {
                val params = BillingFlowParams.newBuilder()
                    .setSkuDetails(skuDetails)
                    .build()
                billingClient.launchBillingFlow(activity, params)
            }
        }
    }

    fun checkPurchases() {
        if (billingClient.isReady) {
            // Only the negative case is reported here: a confirmed premium or a failed query
            // produces no callback.
            billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP) { billingResult: BillingResult, list: MutableList<Purchase> ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // A purchase counts only when it is in the PURCHASED state, which excludes
                    // pending purchases, and any of its SKUs is one of the two premium products.
                    val hasPurchase = list.any {
                        it.skus.any { sku -> sku == PREMIUM_SKU || sku == PREMIUM_SALE_SKU }
                                && it.purchaseState == Purchase.PurchaseState.PURCHASED
                    }
                    if (!hasPurchase) {
                        callback.onPurchaseNotConfirmed()
                    }
                }
            }
        }
    }

    fun restorePurchases() {
        if (billingClient.isReady) {
            billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP) { billingResult: BillingResult, list: MutableList<Purchase> ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    val hasPurchase = list.any {
                        it.skus.any { sku -> sku == PREMIUM_SKU || sku == PREMIUM_SALE_SKU }
                        && it.purchaseState == Purchase.PurchaseState.PURCHASED
                    }
                    // A successful restore reuses onItemAlreadyOwn, the same callback the purchase
                    // listener sends when the user already owns the item.
                    if (hasPurchase) {
                        callback.onItemAlreadyOwn()
                    } else {
                        // When nothing is found, two callbacks are sent in order: first not
                        // confirmed, then a localized error message.
                        callback.onPurchaseNotConfirmed()
                        callback.onError(activity.getString(R.string.billing_error_purchases_not_found))
                    }
                } else {
                    callback.onError("Error with response code ${billingResult.responseCode}")
                }
            }
        } else {
            callback.onError("Billing client is not ready")
        }
    }

    /**
     * Runs only from the successful setup callback, so the prices load once per connection.
     */
    private fun loadAllSKUs() {
        if (billingClient.isReady) {
            val params = SkuDetailsParams
                .newBuilder()
                .setSkusList(skuList)
                .setType(BillingClient.SkuType.INAPP)
                .build()
            billingClient.querySkuDetailsAsync(params) { billingResult: BillingResult, list: MutableList<SkuDetails>? ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && list != null) {
                    // Replaces any earlier details with the full returned list, and purchase looks
                    // products up in this list.
                    skuDetails = list
                    handlePrices()
                }
            }
        }
    }

    private fun handlePrices() {
        // Prices are delivered in the order the query returned them, and SKUs other than the two
        // premium ones are ignored.
        skuDetails?.forEach {
            when (it.sku) {
                PREMIUM_SKU -> {
                    callback.onPremiumPriceLoaded(it.price)
                }
                PREMIUM_SALE_SKU -> {
                    callback.onPremiumDiscount50PriceLoaded(it.price)
                }
            }
        }
    }

    private fun handlePurchase(purchase: Purchase) {
        // Purchases in states other than PURCHASED, such as pending ones, get neither
        // acknowledgement nor a callback here.
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged) {
                acknowledgePurchase(purchase.purchaseToken)
            }
            // Success is reported right away, without waiting for the acknowledgement to finish.
            callback.onPurchaseSuccessful(purchase.skus)
        }
    }

    private fun acknowledgePurchase(token: String) {
        val params = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(token)
            .build()
        // The empty listener discards the acknowledgement result, so a failed acknowledgement is
        // not reported.
        billingClient.acknowledgePurchase(params) { }
    }

    companion object {
        const val PREMIUM_SKU = "premium_upgrade"
        const val PREMIUM_SALE_SKU = "premium_upgrade_sale_50"
    }


}
