/*
 * Parameterless event: params keep the base class's null and only the action is sent.
 */
package com.zenretra.englishpodcasts.presentation.analytics

class BillingDisconnectedOnReconnection: AnalyticsEvent() {
    override val action: String = "billing_disconnected_on_reconnection"
}
