/*
 * Event with no data: params stay null from the base class.
 */
package com.zenretra.englishpodcasts.presentation.analytics

class BillingResultSuccessfulPurchase: AnalyticsEvent() {
    override val action: String = "billing_result_successful_purchase"
}
