/*
 * Event with no params: only its fixed action name is reported.
 */
package com.zenretra.englishpodcasts.presentation.analytics

class BillingAcknowledgePurchase: AnalyticsEvent() {
    override val action: String = "billing_acknowledge_purchase"
}
