/*
 * Event sent under a fixed action name only, with null params.
 */
package com.zenretra.englishpodcasts.presentation.analytics

class BillingDisconnectedOnStartConnection: AnalyticsEvent() {
    override val action: String = "billing_disconnected_on_start_connection"
}
