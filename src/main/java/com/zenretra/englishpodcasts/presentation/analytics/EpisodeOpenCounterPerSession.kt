/*
 * Analytics event with action episode_open_counter_per_session; params is the data map handed to
 * its constructor.
 */
package com.zenretra.englishpodcasts.presentation.analytics

class EpisodeOpenCounterPerSession(val data: Map<String, Any?>) : AnalyticsEvent() {

    override val action = "episode_open_counter_per_session"
    override val params: Map<String, Any?> = data

}
