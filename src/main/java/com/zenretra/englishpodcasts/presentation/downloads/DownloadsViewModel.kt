/*
 * Loads downloaded episodes on the IO dispatcher and exposes them, a loading flag and one-shot
 * error messages through LiveData. Loading runs on creation and on reload. Removal deletes through
 * the use case and then edits the held result. Every emission uses postValue because it happens
 * off the main thread.
 */
package com.zenretra.englishpodcasts.presentation.downloads

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.zenretra.englishpodcasts.base.event.Event
import com.zenretra.englishpodcasts.base.extensions.getDp
import com.zenretra.englishpodcasts.domain.downloads.DownloadEpisode
import com.zenretra.englishpodcasts.domain.downloads.GetDownloadEpisodes
import com.zenretra.englishpodcasts.domain.downloads.RemoveDownloadEpisode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class DownloadsViewModel(
    private val getDownloadEpisodes: GetDownloadEpisodes,
    private val removeDownloadEpisode: RemoveDownloadEpisode,
) : ViewModel() {
    private val _loadingLiveData = MutableLiveData<Boolean>()
    val loadingLiveData: LiveData<Boolean> = _loadingLiveData

    private val _downloadsResultLiveData = MutableLiveData<DownloadsResult>()
    val downloadsResultLiveData: LiveData<DownloadsResult> = _downloadsResultLiveData

    private val _errorLiveData = MutableLiveData<Event<String>>()
    val errorLiveData: LiveData<Event<String>> = _errorLiveData

    init {
        loadDownloads()
    }

    fun reload() {
        loadDownloads()
    }

    fun removeDownloadEpisode(id: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                removeDownloadEpisode.execute(RemoveDownloadEpisode.Params(id))
                // Reassigns items on the held result instead of posting a new one, so observers
                // are notified only when no episode rows remain; e.g. removing the only episode
                // leaves just the Space row, which triggers an empty result.
                _downloadsResultLiveData.value?.let { downloadsResult ->
                    val index = downloadsResult.items.indexOfFirst { it is DownloadEpisode && it.episodeId == id }
                    if (index != -1) {
                        downloadsResult.items = downloadsResult.items.toMutableList().apply { removeAt(index) }
                        if (downloadsResult.items.none { it is DownloadEpisode }) {
                            emitDownloadsResult(listOf())
                        }
                    }
                }
            } catch (t: Throwable) {
                Timber.e(t)
                FirebaseCrashlytics.getInstance().recordException(t)
                emitError(t)
            }
        }
    }

    private fun loadDownloads() {
        emitLoading(isLoading = true)
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val downloadEpisodes = mutableListOf<Any>().apply {
                    val episodes = getDownloadEpisodes.execute()
                    if (episodes.isNotEmpty()) {
                        addAll(episodes)
                        // The spacer row is appended only when episodes exist, so an empty
                        // download list yields an empty result.
                        add(SpaceDelegate.Space(164f.getDp()))
                    }
                }
                emitDownloadsResult(downloadEpisodes)
            } catch (t: Throwable) {
                Timber.e(t)
                FirebaseCrashlytics.getInstance().recordException(t)
                emitError(t)
            }
            // Reached after either the success or the catch branch, so the loading flag is cleared
            // in both cases.
            emitLoading(isLoading = false)
        }
    }

    private fun emitLoading(isLoading: Boolean) = _loadingLiveData.postValue(isLoading)

    private fun emitDownloadsResult(downloadEpisodes: List<Any>) {
        _downloadsResultLiveData.postValue(DownloadsResult(downloadEpisodes))
    }

    private fun emitError(t: Throwable) {
        // A null message becomes the text "null" through toString.
        _errorLiveData.postValue(Event(t.message.toString()))
    }
}
