/*
 * Fans each event out to every registered sender in the order they were added; with none
 * registered, the event is dropped.
 */
package com.zenretra.englishpodcasts.presentation.analytics

object Analytics {
    private val senders = mutableListOf<AnalyticsSender>()

    fun register(sender: AnalyticsSender) {
        senders.add(sender)
    }

    fun sendEvent(event: AnalyticsEvent) {
        senders.forEach { it.sendEvent(event) }
    }
}
