/*
 * Supplies the premium and sale prices from settings and runs a sale countdown. isSaleActual
 * checks the stored expiry against the clock. startTimer posts the time left to timerLiveData each
 * second until the expiry passes or stopTimer cancels it.
 */
package com.zenretra.englishpodcasts.presentation.promo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenretra.englishpodcasts.data.settings.SettingsPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

class PromoViewModel(
    private val settings: SettingsPreferences,
) : ViewModel() {

    private var timerJob: Job? = null

    private val _timerLiveData = MutableLiveData<String>()
    val timerLiveData: LiveData<String> = _timerLiveData

    fun getPrice(): String = settings.getPremiumPrice()

    fun getSalePrice(): String = settings.getPremiumSalePrice()

    fun isSaleActual(): Boolean {
        val time = settings.getExpiredSaleTime()
        // -1 means no expiry is stored. An expiry that has passed is removed, so later checks see
        // -1.
        return if (time == -1L) {
            false
        } else {
            val res = time - System.currentTimeMillis() > 0
            if (!res) {
                settings.removeExpiredSaleTime()
            }
            res
        }
    }

    fun startTimer() {
        timerJob =
            viewModelScope.launch(context = Dispatchers.IO) {
                // The expiry is read only once, so an expiry saved after the timer starts is not
                // seen until the timer is started again.
                val time = settings.getExpiredSaleTime()
                while (true) {
                    val diff = time - System.currentTimeMillis()
                    if (diff > 0) {
                        // Hours are not wrapped. For example, 3,725,000 ms gives 1 hour, 62 % 60 =
                        // 2 minutes and 3725 % 60 = 5 seconds, shown as 01:02:05.
                        val seconds = TimeUnit.MILLISECONDS.toSeconds(diff) % 60
                        val minutes = TimeUnit.MILLISECONDS.toMinutes(diff) % 60
                        val hours = TimeUnit.MILLISECONDS.toHours(diff)
                        emitTime(String.format("%02d:%02d:%02d", hours, minutes, seconds))
                    } else {
                        // Cancelling makes the next delay throw, which ends the loop.
                        timerJob?.cancel()
                    }
                    delay(1000)
                }
            }
    }

    private fun emitTime(time: String) {
        // postValue is used because the loop runs on the IO dispatcher, off the main thread.
        _timerLiveData.postValue(time)
    }

    fun stopTimer() {
        timerJob?.cancel()
    }
}
