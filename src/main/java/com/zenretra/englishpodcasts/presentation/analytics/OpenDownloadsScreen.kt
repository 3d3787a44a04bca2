/*
 * Analytics event with action open_downloads_screen; params is left to AnalyticsEvent.
 */
package com.zenretra.englishpodcasts.presentation.analytics

class OpenDownloadsScreen : AnalyticsEvent() {

    override val action = "open_downloads_screen"

}
