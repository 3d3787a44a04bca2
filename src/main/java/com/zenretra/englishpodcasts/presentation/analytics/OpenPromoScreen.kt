/*
 * Analytics event with action open_promo_screen; params is left to AnalyticsEvent.
 */
package com.zenretra.englishpodcasts.presentation.analytics

class OpenPromoScreen : AnalyticsEvent() {

    override val action = "open_promo_screen"

}
