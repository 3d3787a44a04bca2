/*
 * Event with no payload: params stay null from the base class.
 */
package com.zenretra.englishpodcasts.presentation.analytics

class ClickFavoritesMenu: AnalyticsEvent() {
    override val action: String = "click_favorites_menu"
}
