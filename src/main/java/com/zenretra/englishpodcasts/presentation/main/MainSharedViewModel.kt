/*
 * A process-wide singleton that publishes the id of each downloaded episode, wrapped in Event, to
 * every observer of one LiveData.
 */
package com.zenretra.englishpodcasts.presentation.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zenretra.englishpodcasts.base.event.Event

object MainSharedViewModel {

    private val _onEpisodeDownloadedLiveData = MutableLiveData<Event<Long>>()
    val onEpisodeDownloadedLiveData: LiveData<Event<Long>> = _onEpisodeDownloadedLiveData

    /**
     * postValue can be called off the main thread, and observers receive the value later. Several
     * posts made before delivery leave only the last id.
     */
    fun addDownloadedEpisode(episodeId: Long) {
        _onEpisodeDownloadedLiveData.postValue(Event(episodeId))
    }

}
