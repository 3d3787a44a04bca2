/*
 * Passes a signal to show the sale timer, wrapped in Event, between screens that share the
 * activity's scope.
 */
package com.zenretra.englishpodcasts.presentation.promo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zenretra.englishpodcasts.base.event.Event

class SaleShareViewModel : ViewModel() {
    private val _needShowSaleTimerLiveData = MutableLiveData<Event<Boolean>>()
    val needShowSaleTimerLiveData: LiveData<Event<Boolean>> get() = _needShowSaleTimerLiveData
    fun setNeedShowSaleTimerLiveData(needShowSaleTimer: Boolean) {
        // postValue can be called from any thread. If several values are posted before the main
        // thread runs, only the last is delivered.
        _needShowSaleTimerLiveData.postValue(Event(needShowSaleTimer))
    }
}
