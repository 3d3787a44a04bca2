/*
 * Event whose params are the map passed to its constructor.
 */
package com.zenretra.englishpodcasts.presentation.analytics

class ClickPremium(val data: Map<String, Any>): AnalyticsEvent() {
    override val action: String = "click_premium"
    override val params: Map<String, Any> = data
}
