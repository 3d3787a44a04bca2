/*
 * Analytics event with action open_favorites_screen; params is left to AnalyticsEvent.
 */
package com.zenretra.englishpodcasts.presentation.analytics

class OpenFavoritesScreen : AnalyticsEvent() {

    override val action = "open_favorites_screen"

}
