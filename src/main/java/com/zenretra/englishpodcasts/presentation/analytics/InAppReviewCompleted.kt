/*
 * Analytics event with action in_app_review_completed; params is not overridden, so
 * AnalyticsEvent's applies.
 */
package com.zenretra.englishpodcasts.presentation.analytics

class InAppReviewCompleted : AnalyticsEvent() {

    override val action = "in_app_review_completed"

}
