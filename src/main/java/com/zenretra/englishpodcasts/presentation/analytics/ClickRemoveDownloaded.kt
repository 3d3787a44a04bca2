/*
 * Event that carries the caller's map as the params for its action.
 */
package com.zenretra.englishpodcasts.presentation.analytics

class ClickRemoveDownloaded(val data: Map<String, Any>): AnalyticsEvent() {
    override val action: String = "click_remove_downloaded"
    override val params: Map<String, Any> = data
}
