/*
 * Event that reports its action and passes the caller's map through as its params.
 */
package com.zenretra.englishpodcasts.presentation.analytics

class BillingAcknowledgePurchaseError(val data: Map<String, Any>): AnalyticsEvent() {
    override val action: String = "billing_acknowledge_purchase_error"
    override val params: Map<String, Any> = data
}
