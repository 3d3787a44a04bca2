/*
 * Event sent with its action name and null params.
 */
package com.zenretra.englishpodcasts.presentation.analytics

class BillingResultOk: AnalyticsEvent() {
    override val action: String = "billing_result_ok"
}
