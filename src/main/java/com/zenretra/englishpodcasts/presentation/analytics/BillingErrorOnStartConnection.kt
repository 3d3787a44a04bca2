/*
 * Event that forwards the given map as params along with its action name.
 */
package com.zenretra.englishpodcasts.presentation.analytics

class BillingErrorOnStartConnection(val data: Map<String, Any>): AnalyticsEvent() {
    override val action: String = "billing_error_on_start_connection"
    override val params: Map<String, Any> = data
}
