/*
 * Analytics event with action open_podcast_episodes_screen, exposing the constructor's data map as
 * its params.
 */
package com.zenretra.englishpodcasts.presentation.analytics

class OpenPodcastEpisodesScreen(val data: Map<String, Any?>) : AnalyticsEvent() {

    override val action = "open_podcast_episodes_screen"
    override val params: Map<String, Any?> = data

}
