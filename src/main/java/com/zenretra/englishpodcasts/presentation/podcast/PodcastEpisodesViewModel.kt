/*
 * Loads all episodes of one podcast from the Firestore "episodes" collection as soon as it is
 * created. It publishes loading state, a list of adapter items and one-shot error events through
 * LiveData. The query callback either ends loading for an empty result or passes the snapshot to
 * parseQuerySnapshot, which maps, sorts and appends a bottom spacer on an IO coroutine. All
 * updates go through postValue, so they may come from any thread.
 */
package com.zenretra.englishpodcasts.presentation.podcast

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.zenretra.englishpodcasts.base.event.Event
import com.zenretra.englishpodcasts.base.extensions.getDp
import com.zenretra.englishpodcasts.data.settings.SettingsPreferences
import com.zenretra.englishpodcasts.domain.episodes.Episode

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import timber.log.Timber

class PodcastEpisodesViewModel(
    private val podcastId: Long,
    private val settingsPreferences: SettingsPreferences
) : ViewModel() {

    private val _loadingLiveData = MutableLiveData<Boolean>()
    val loadingLiveData: LiveData<Boolean> = _loadingLiveData

    private val _itemsLiveData = MutableLiveData<List<Any>>()
    val itemsLiveData: LiveData<List<Any>> = _itemsLiveData

    private val _errorLiveData = MutableLiveData<Event<String>>()
    val errorLiveData: LiveData<Event<String>> = _errorLiveData

    /**
     * For these podcast ids, users without premium see a premium label on the newest episode.
     */
    private val restrictedPodcastIds = listOf(11L, 12L)

    init {
        loadPodcastEpisodes()
    }

    private fun loadPodcastEpisodes() {
        emitLoading(true)

        Firebase.firestore.collection("episodes")
            .whereEqualTo("podcastId", podcastId)
            .get()
            .addOnSuccessListener {
                // An empty result posts no items, so itemsLiveData keeps whatever value it held
                // before, which is none on first load.
                if (it.isEmpty) {
                    emitLoading(false)
                } else {
                    parseQuerySnapshot(it)
                }
            }
            .addOnFailureListener { e ->
                Timber.e(e)
                emitError(e)
                FirebaseCrashlytics.getInstance().recordException(e)
                emitLoading(false)
            }
    }

    private fun parseQuerySnapshot(querySnapshot: QuerySnapshot) {
        viewModelScope.launch(Dispatchers.IO) {
            val documents = querySnapshot.documents
            val episodesList = documents
                .map {
                    val episode = it.toObject(Episode::class.java)
                    // A document that cannot be converted to Episode yields null and is dropped by
                    // the following filterNotNull.
                    episode?.let { PodcastEpisodesDelegate.Item(episode) }
                }
                .filterNotNull()
                .sortedByDescending { it.episode.date }

            // After the descending sort by date, the first item is the most recent episode, and it
            // is the only one that gets flagged.
            if (!settingsPreferences.isPremium() && podcastId in restrictedPodcastIds && episodesList.isNotEmpty()) {
                episodesList.first().showPremiumLabel = true
            }

            val fullItemList = mutableListOf<Any>().apply {
                addAll(episodesList)
                // A Space item sized from 164f via getDp is always added after the episodes, even
                // when every document was dropped, and SpaceDelegate renders it.
                add(SpaceDelegate.Space(164f.getDp()))
            }

            emitItems(fullItemList)

            emitLoading(false)
        }
    }

    private fun emitLoading(isLoading: Boolean) {
        _loadingLiveData.postValue(isLoading)
    }

    private fun emitItems(items: List<Any>) {
        _itemsLiveData.postValue(items)
    }

    private fun emitError(t: Throwable) {
        _errorLiveData.postValue(Event(t.message.toString()))
    }


}
