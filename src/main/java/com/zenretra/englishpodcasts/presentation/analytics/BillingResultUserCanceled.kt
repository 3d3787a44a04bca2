/*
 * Event reported by its action alone; params remain null.
 */
package com.zenretra.englishpodcasts.presentation.analytics

class BillingResultUserCanceled: AnalyticsEvent() {
    override val action: String = "billing_result_user_canceled"
}
