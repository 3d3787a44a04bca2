/*
 * Analytics event with action rewarded_ad_failed_to_load, exposing the constructor's data map as
 * its params.
 */
package com.zenretra.englishpodcasts.presentation.analytics

class RewardedAdFailedToLoad(val data: Map<String, Any?>) : AnalyticsEvent() {

    override val action = "rewarded_ad_failed_to_load"
    override val params: Map<String, Any?> = data

}
