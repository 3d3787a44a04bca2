/*
 * Event that carries the supplied data map as its params.
 */
package com.zenretra.englishpodcasts.presentation.analytics

class BillingErrorMessage(val data: Map<String, Any>): AnalyticsEvent() {
    override val action: String = "billing_error_message"
    override val params: Map<String, Any> = data
}
