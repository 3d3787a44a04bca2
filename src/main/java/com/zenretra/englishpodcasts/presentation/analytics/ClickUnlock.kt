/*
 * Analytics event with action click_unlock, exposing the constructor's data map as its params.
 */
package com.zenretra.englishpodcasts.presentation.analytics

class ClickUnlock(val data: Map<String, Any?>) : AnalyticsEvent() {

    override val action = "click_unlock"
    override val params: Map<String, Any?> = data

}
