/*
 * Event reporting only its action; params remain null.
 */
package com.zenretra.englishpodcasts.presentation.analytics

class ClickInterestingNow: AnalyticsEvent() {
    override val action: String = "click_interesting_now"
}
