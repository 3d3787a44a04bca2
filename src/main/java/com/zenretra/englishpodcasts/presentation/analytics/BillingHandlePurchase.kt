/*
 * Event that carries the supplied map as params for its action.
 */
package com.zenretra.englishpodcasts.presentation.analytics

class BillingHandlePurchase(val data: Map<String, Any>): AnalyticsEvent() {
    override val action: String = "billing_handle_purchase"
    override val params: Map<String, Any> = data
}
