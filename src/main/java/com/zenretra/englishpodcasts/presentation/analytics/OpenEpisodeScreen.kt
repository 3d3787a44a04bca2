/*
 * Analytics event with action open_episode_screen, exposing the constructor's data map as its
 * params.
 */
package com.zenretra.englishpodcasts.presentation.analytics

class OpenEpisodeScreen(val data: Map<String, Any?>) : AnalyticsEvent() {

    override val action = "open_episode_screen"
    override val params: Map<String, Any?> = data

}
