/*
 * Event reporting its action with the caller's map as params.
 */
package com.zenretra.englishpodcasts.presentation.analytics

class ClickBuyPremiumWithSale(val data: Map<String, Any>): AnalyticsEvent() {
    override val action: String = "click_buy_premium_with_sale"
    override val params: Map<String, Any> = data
}
