/*
 * Analytics event with action user_earned_reward; params is left to AnalyticsEvent.
 */
package com.zenretra.englishpodcasts.presentation.analytics

class UserEarnedReward : AnalyticsEvent() {

    override val action = "user_earned_reward"

}
