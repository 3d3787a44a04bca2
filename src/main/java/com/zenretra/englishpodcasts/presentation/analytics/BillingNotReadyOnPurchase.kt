/*
 * Event with no params: the base class's null is kept.
 */
package com.zenretra.englishpodcasts.presentation.analytics

class BillingNotReadyOnPurchase: AnalyticsEvent() {
    override val action: String = "billing_not_ready_on_purchase"
}
