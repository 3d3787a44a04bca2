/*
 * Event whose params are the data map given at construction.
 */
package com.zenretra.englishpodcasts.presentation.analytics

class ClickDownload(val data: Map<String, Any>): AnalyticsEvent() {
    override val action: String = "click_download"
    override val params: Map<String, Any> = data
}
