/*
 * Event whose params are the map given at construction, reported with a fixed action name.
 */
package com.zenretra.englishpodcasts.presentation.analytics

class BillingCheckPurchasesPurchased(val data: Map<String, Any>): AnalyticsEvent() {
    override val action: String = "billing_check_purchases_purchased"
    override val params: Map<String, Any> = data
}
