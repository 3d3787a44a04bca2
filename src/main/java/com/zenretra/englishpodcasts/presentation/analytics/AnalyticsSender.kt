/*
 * Analytics calls this contract once on each registered sender for every event it sends.
 */
package com.zenretra.englishpodcasts.presentation.analytics

interface AnalyticsSender {
    fun sendEvent(event: AnalyticsEvent)
}
