/*
 * Analytics event with action open_collection_episodes_screen; params is left to AnalyticsEvent.
 */
package com.zenretra.englishpodcasts.presentation.analytics

class OpenCollectionEpisodesScreen : AnalyticsEvent() {

    override val action = "open_collection_episodes_screen"

}
