/*
 * Event with no payload: it is sent under its action name with null params.
 */
package com.zenretra.englishpodcasts.presentation.analytics

class CancelPremiumSaleDialog: AnalyticsEvent() {
    override val action: String = "cancel_premium_sale_dialog"
}
