/*
 * Parameterless event: params keep the base class's null value.
 */
package com.zenretra.englishpodcasts.presentation.analytics

class ClickDay1Notification: AnalyticsEvent() {
    override val action: String = "click_day1_notification"
}
