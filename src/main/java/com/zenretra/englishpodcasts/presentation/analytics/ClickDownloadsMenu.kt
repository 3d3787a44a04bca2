/*
 * Event sent by action name only, with null params.
 */
package com.zenretra.englishpodcasts.presentation.analytics

class ClickDownloadsMenu: AnalyticsEvent() {
    override val action: String = "click_downloads_menu"
}
