/*
 * Event that passes the supplied map on as params.
 */
package com.zenretra.englishpodcasts.presentation.analytics

class CancelUnlockDialog(val data: Map<String, Any>): AnalyticsEvent() {
    override val action: String = "cancel_unlock_dialog"
    override val params: Map<String, Any> = data
}
