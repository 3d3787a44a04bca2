/*
 * Saves completed downloads as episodes and gives the activity access to stored settings.
 * handleSuccessfulDownload matches a DownloadManager id against download records in
 * SettingsPreferences. It then fetches the episode document from Firestore, saves it through
 * AddEpisodeToDownloads, removes the record and posts the episode id. The other methods read or
 * write single preference values. Results reach the activity through LiveData set with postValue,
 * which can be called from IO coroutines and Firestore listeners.
 */
package com.zenretra.englishpodcasts.presentation.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.zenretra.englishpodcasts.base.event.Event
import com.zenretra.englishpodcasts.data.settings.SettingsPreferences
import com.zenretra.englishpodcasts.domain.downloads.AddEpisodeToDownloads
import com.zenretra.englishpodcasts.domain.episodes.Episode
import com.zenretra.englishpodcasts.domain.player.Speed

import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import timber.log.Timber

class MainActivityViewModel(
    private val prefs: SettingsPreferences,
    private val addEpisodeToDownloads: AddEpisodeToDownloads
) : ViewModel() {

    private val _speedPlaybackLiveData = MutableLiveData<Event<Float>>()
    val speedPlaybackLiveData: LiveData<Event<Float>> = _speedPlaybackLiveData

    private val _isPremiumLiveData = MutableLiveData<Boolean>()
    val isPremiumLiveData: LiveData<Boolean> = _isPremiumLiveData

    private val _onEpisodeAddedToDownloadsLiveData = MutableLiveData<Event<Long>>()
    val onEpisodeAddedToDownloadsLiveData: LiveData<Event<Long>> = _onEpisodeAddedToDownloadsLiveData

    /**
     * Carries Throwable.message, which may be null.
     */
    private val _errorLiveData = MutableLiveData<Event<String?>>()
    val errorLiveData: LiveData<Event<String?>> = _errorLiveData

    /**
     * The stored premium flag is emitted only here; setPremium later writes prefs without
     * emitting.
     */
    init {
        checkIsPremium()
    }

    /**
     * Example: for records [{downloadId 7, episodeId 42}], id 7 calls addToDownloads(42, 7), and
     * id 8 does nothing.
     */
    fun handleSuccessfulDownload(downloadId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            val episodesDownloadInfo = prefs.getEpisodesDownloadInfo()
            val episodeDownloadInfo = episodesDownloadInfo.firstOrNull { info -> info.downloadId == downloadId }

            if (episodeDownloadInfo != null) {
                val episodeId = episodeDownloadInfo.episodeId
                addToDownloads(episodeId, downloadId)
            }
        }
    }

    private fun addToDownloads(
        episodeId: Long,
        downloadId: Long
    ) {
        // The document key is the episode id as a decimal string. Firestore task listeners run on
        // the main thread, so the save is moved back to IO.
        Firebase.firestore
            .collection("episodes")
            .document(episodeId.toString())
            .get()
            .addOnSuccessListener { ds ->
                val episode = ds.toObject(Episode::class.java)

                // toObject returns null when the document does not exist; the error is posted and
                // the record stays in prefs.
                if (episode != null) {
                    viewModelScope.launch(Dispatchers.IO) {
                        try {
                            addEpisodeToDownloads.execute(AddEpisodeToDownloads.Params(episode))

                            //Remove episode download info from the list as it is now and save it to settings
                            // The record is removed only after the episode is saved, so a failed
                            // save keeps it in prefs. The list is read again under the lock that
                            // every writer of it takes, so records added or removed meanwhile stay.
                            synchronized(prefs) {
                                val episodesDownloadInfo = prefs.getEpisodesDownloadInfo().toMutableList()
                                episodesDownloadInfo.removeIf { info -> info.downloadId == downloadId }
                                prefs.setEpisodesDownloadInfo(episodesDownloadInfo)
                            }
                            // The episode id is posted only after the record has been removed.
                            emitEpisodeAddedToDownloads(episodeId)
                        } catch (e: Throwable) {
                            Timber.e(e)
                            FirebaseCrashlytics.getInstance().recordException(e)

                            emitError(e)
                        }
                    }
                } else {
                    emitError(RuntimeException("Episode not found"))
                }
            }
            .addOnFailureListener { e ->
                Timber.e(e)
                emitError(e)
                FirebaseCrashlytics.getInstance().recordException(e)
            }
    }

    fun setPremium(isPremium: Boolean) {
        prefs.setPremium(isPremium)
    }

    fun savePremiumPrice(price: String) {
        prefs.setPremiumPrice(price)
    }

    fun savePremiumSalePrice(price: String) {
        prefs.setPremiumSalePrice(price)
    }

    fun loadPlayerSettings() {
        // Called on each service connection, so every bind posts the saved speed again.
        emitSpeedPlayback(prefs.getSpeedPlayback())
    }

    fun savePlaybackSpeed(speed: Speed) {
        prefs.setSpeedPlayback(speed.value)
    }

    fun isPurchaseCanceledFirstTime(): Boolean {
        return prefs.isPurchaseCanceledFirstTime()
    }

    fun setPurchaseCanceledFirstTime(isFirstTime: Boolean) {
        prefs.setPurchaseCanceledFirstTime(isFirstTime)
    }

    /**
     * Each call replaces the stored GUID with a new random UUID.
     */
    fun generateSessionGuid() {
        prefs.setSessionGuid(UUID.randomUUID().toString())
    }

    private fun checkIsPremium() = emitIsPremium(prefs.isPremium())

    /**
     * If postValue is called several times before the main thread runs, observers get only the
     * last value.
     */
    private fun emitSpeedPlayback(speed: Float) {
        _speedPlaybackLiveData.postValue(Event(speed))
    }

    private fun emitIsPremium(isPremium: Boolean) {
        _isPremiumLiveData.postValue(isPremium)
    }

    private fun emitEpisodeAddedToDownloads(episodeId: Long) {
        _onEpisodeAddedToDownloadsLiveData.postValue(Event(episodeId))
    }

    private fun emitError(t: Throwable) {
        _errorLiveData.postValue(Event(t.message))
    }
}
