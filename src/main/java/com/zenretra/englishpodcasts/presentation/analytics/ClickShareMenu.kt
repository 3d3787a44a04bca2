/*
 * Analytics event with action click_share_menu; it does not override params, so AnalyticsEvent's
 * applies.
 */
package com.zenretra.englishpodcasts.presentation.analytics

class ClickShareMenu : AnalyticsEvent() {

    override val action = "click_share_menu"

}
