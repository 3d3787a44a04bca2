/*
 * Event reporting its fixed action together with the caller-supplied map as params.
 */
package com.zenretra.englishpodcasts.presentation.analytics

class BillingErrorOnLoadSkuDetails(val data: Map<String, Any>): AnalyticsEvent() {
    override val action: String = "billing_error_on_load_sku_details"
    override val params: Map<String, Any> = data
}
