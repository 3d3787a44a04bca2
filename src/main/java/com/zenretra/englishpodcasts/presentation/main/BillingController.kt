/*
 * Purchase actions; MainActivity implements them by forwarding to BillingManager.
 */
package com.zenretra.englishpodcasts.presentation.main

interface BillingController {
    fun restorePurchases()
    fun purchase()
    fun purchaseWithSale()
}
