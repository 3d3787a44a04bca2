/*
 * Event with no params: only the fixed action name is reported.
 */
package com.zenretra.englishpodcasts.presentation.analytics

class ClickBuyPremium: AnalyticsEvent() {
    override val action: String = "click_buy_premium"
}
