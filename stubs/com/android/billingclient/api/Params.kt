// Stand-in for Play Billing's request parameters (SkuDetailsParams, BillingFlowParams,
// AcknowledgePurchaseParams): a stand-in, not the real library (see BillingClient.kt).
package com.android.billingclient.api

class SkuDetailsParams private constructor(internal val skusList: List<String>, internal val skuType: String) {

    class Builder internal constructor() {
        private var skusList: List<String> = emptyList()
        /**
         * Type defaults to INAPP and the list to empty, so build() never throws; the Play Billing
         * builder throws when the type or list is unset.
         */
        private var skuType: String = BillingClient.SkuType.INAPP

        fun setSkusList(skusList: List<String>): Builder = apply { this.skusList = skusList }
        fun setType(type: String): Builder = apply { skuType = type }
        fun build(): SkuDetailsParams = SkuDetailsParams(skusList, skuType)
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }
}

class BillingFlowParams private constructor(internal val skuDetails: SkuDetails) {

    class Builder internal constructor() {
        private var skuDetails: SkuDetails? = null

        fun setSkuDetails(skuDetails: SkuDetails): Builder = apply { this.skuDetails = skuDetails }
        fun build(): BillingFlowParams =
            BillingFlowParams(skuDetails ?: throw IllegalArgumentException("SkuDetails must be set"))
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }
}

class AcknowledgePurchaseParams private constructor(internal val purchaseToken: String) {

    class Builder internal constructor() {
        private var purchaseToken: String? = null

        fun setPurchaseToken(purchaseToken: String): Builder = apply { this.purchaseToken = purchaseToken }
        fun build(): AcknowledgePurchaseParams =
            AcknowledgePurchaseParams(purchaseToken ?: throw IllegalArgumentException("Purchase token must be set"))
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }
}
