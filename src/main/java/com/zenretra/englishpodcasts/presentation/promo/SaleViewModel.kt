/*
 * Reads the sale price and stores when a newly offered sale ends.
 */
package com.zenretra.englishpodcasts.presentation.promo

import androidx.lifecycle.ViewModel
import com.zenretra.englishpodcasts.base.extensions.toMillis
import com.zenretra.englishpodcasts.data.settings.SettingsPreferences
import java.time.LocalDateTime

private const val SALE_HOURS = 16L

class SaleViewModel(
    private val settings: SettingsPreferences,
) : ViewModel() {

    fun getSalePrice(): String = settings.getPremiumSalePrice()

    fun saveExpiredSaleTime() {
        val time = LocalDateTime.now()
        // If called at 20:00, this stores 12:00 the next day, in milliseconds, as the expiry that
        // PromoViewModel reads.
        val newTime = time.plusHours(SALE_HOURS)
        settings.setExpiredSaleTime(newTime.toMillis())
    }
}
