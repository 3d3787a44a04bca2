/*
 * Relays favorite and unfavorite actions to observers, each as an Event carrying an episode id.
 * Both setters use postValue, so they can be called from any thread, and delivery to observers
 * happens on the main thread.
 */
package com.zenretra.englishpodcasts.presentation.favorites

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zenretra.englishpodcasts.base.event.Event

class FavoritesSharedViewModel : ViewModel() {
    private val onUnfavorite = MutableLiveData<Event<Long>>()
    fun getUnfavoriteLiveData(): LiveData<Event<Long>> = onUnfavorite
    fun setUnfavoriteLiveData(episodeId: Long) = onUnfavorite.postValue(
        Event(episodeId)
    )

    private val onFavorite = MutableLiveData<Event<Long>>()
    fun getFavoriteLiveData(): LiveData<Event<Long>> = onFavorite
    fun setFavoriteLiveData(episodeId: Long) = onFavorite.postValue(
        Event(episodeId)
    )
}
