/*
 * Parameterless event sent under a fixed action name.
 */
package com.zenretra.englishpodcasts.presentation.analytics

class ClickRateMenu: AnalyticsEvent() {
    override val action: String = "click_rate_menu"
}
