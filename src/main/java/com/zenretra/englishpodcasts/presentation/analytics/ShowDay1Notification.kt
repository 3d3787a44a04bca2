/*
 * Analytics event with action show_day1_notification; takes no arguments and leaves params to
 * AnalyticsEvent.
 */
package com.zenretra.englishpodcasts.presentation.analytics

class ShowDay1Notification() : AnalyticsEvent() {

    override val action = "show_day1_notification"

}
