/*
 * Analytics event with action click_remove_favorite; params is the same map passed in as data.
 */
package com.zenretra.englishpodcasts.presentation.analytics

class ClickRemoveFavorite(val data: Map<String, Any?>) : AnalyticsEvent() {

    override val action = "click_remove_favorite"
    override val params: Map<String, Any?> = data

}
