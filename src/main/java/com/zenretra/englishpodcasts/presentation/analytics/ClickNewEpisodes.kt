/*
 * Event with no params: only the action name reaches the senders.
 */
package com.zenretra.englishpodcasts.presentation.analytics

class ClickNewEpisodes: AnalyticsEvent() {
    override val action: String = "click_new_episodes"
}
