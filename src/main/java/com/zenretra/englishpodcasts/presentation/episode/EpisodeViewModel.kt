/*
 * Backs an episode screen. On creation it posts the premium flag, fetches one episode document
 * from Firestore by the constructor id, and asks whether an in-app review prompt is due. A
 * successful fetch starts the favorite and download-status checks for that episode, each on its
 * own IO coroutine, so their results can arrive in any order. Every result reaches observers
 * through LiveData written with postValue, which lets background coroutines and Firestore
 * callbacks emit directly. Favorite toggles read the cached episode, and failures are logged, sent
 * to Crashlytics and turned into one-shot error events.
 */
package com.zenretra.englishpodcasts.presentation.episode

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.zenretra.englishpodcasts.base.event.Event
import com.zenretra.englishpodcasts.data.settings.SettingsPreferences
import com.zenretra.englishpodcasts.domain.app.NeedShowInAppReview
import com.zenretra.englishpodcasts.domain.episodes.CheckIsEpisodeDownloaded
import com.zenretra.englishpodcasts.domain.episodes.Episode
import com.zenretra.englishpodcasts.domain.episodes.EpisodeDownloadInfo
import com.zenretra.englishpodcasts.domain.favorites.AddFavoriteEpisode
import com.zenretra.englishpodcasts.domain.favorites.CheckFavoriteEpisode
import com.zenretra.englishpodcasts.domain.favorites.RemoveFavoriteEpisode

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * The id is used as the Firestore document id under "episodes", converted with toString.
 */
class EpisodeViewModel(
    private val id: Long,
    private val prefs: SettingsPreferences,
    private val addFavoriteEpisode: AddFavoriteEpisode,
    private val removeFavoriteEpisode: RemoveFavoriteEpisode,
    private val checkFavoriteEpisode: CheckFavoriteEpisode,
    private val checkIsEpisodeDownloaded: CheckIsEpisodeDownloaded,
    private val needShowInAppReview: NeedShowInAppReview
): ViewModel() {

    private val _loadingLiveData = MutableLiveData<Boolean>()
    val loadingLiveData: LiveData<Boolean> = _loadingLiveData

    private val _episodeLiveData = MutableLiveData<Episode>()
    val episodeLiveData: LiveData<Episode> = _episodeLiveData

    private val _isFavoriteLiveData = MutableLiveData<Boolean>()
    val isFavoriteLiveData: LiveData<Boolean> = _isFavoriteLiveData

    private val _downloadStatusLiveData = MutableLiveData<DownloadStatus>()
    val downloadStatusLiveData: LiveData<DownloadStatus> = _downloadStatusLiveData

    private var _onUnfavoriteLiveData = MutableLiveData<Long>()
    val onUnfavoriteLiveData: LiveData<Long> = _onUnfavoriteLiveData

    private var _onFavoriteLiveData = MutableLiveData<Long>()
    val onFavoriteLiveData: LiveData<Long> = _onFavoriteLiveData

    private val _isPremiumLiveData = MutableLiveData<Boolean>()
    val isPremiumLiveData: LiveData<Boolean> = _isPremiumLiveData

    /**
     * Errors are wrapped in Event so each message is handled once, and the message is nullable
     * because Throwable.message can be null.
     */
    private val _errorLiveData = MutableLiveData<Event<String?>>()
    val errorLiveData: LiveData<Event<String?>> = _errorLiveData

    private val _needShowInAppReviewLiveData = MutableLiveData<Boolean>()
    val needShowInAppReviewLiveData: LiveData<Boolean> = _needShowInAppReviewLiveData

    /**
     * Only checkIsPremium posts its value before init returns. The episode arrives later through a
     * Firestore callback, and the review flag arrives from an IO coroutine.
     */
    init {
        checkIsPremium()
        loadEpisode()
        checkIsNeedShowInAppReview()
    }

    /**
     * Records the pairing of a download id with an episode id. It does not refresh
     * downloadStatusLiveData, so the in-progress state shows only on the next check.
     */
    fun addEpisodeDownloadInfo(downloadId: Long, episodeId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            // Under the lock that MainActivityViewModel takes to remove a finished record
            synchronized(prefs) {
                // The whole list is read, extended and written back. Without the lock, two
                // overlapping writers could each save a list missing the other's entry.
                val list = prefs.getEpisodesDownloadInfo().toMutableList()
                list.add(
                    EpisodeDownloadInfo(
                        downloadId = downloadId,
                        episodeId = episodeId,
                    )
                )
                prefs.setEpisodesDownloadInfo(list)
            }
        }
    }

    /**
     * Reads preferences on every call, unlike isPremiumLiveData, which is posted only once from
     * init.
     */
    fun isPremium() = prefs.isPremium()

    fun addToFavorites(){
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // The value is null until the posted episode is delivered, or if loading failed.
                // In that case the toggle silently does nothing and shows no error.
                val episode = _episodeLiveData.value ?: return@launch
                addFavoriteEpisode.execute(AddFavoriteEpisode.Params(episode))
                // The one-off favorite event is posted before the state flag. Both carry the id
                // from the cached episode rather than the constructor id.
                emitOnFavorite(episode.id)
                emitIsFavorite(true)
            } catch (e: Throwable) {
                Timber.e(e)
                FirebaseCrashlytics.getInstance().recordException(e)
                emitError(e)
            }
        }
    }

    fun removeFromFavorites(){
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val episode = _episodeLiveData.value ?: return@launch
                // Removal needs only the episode id, while adding passes the whole Episode object.
                removeFavoriteEpisode.execute(RemoveFavoriteEpisode.Params(episode.id))
                emitOnUnfavorite(episode.id)
                emitIsFavorite(false)
            } catch (e: Throwable) {
                Timber.e(e)
                FirebaseCrashlytics.getInstance().recordException(e)
                emitError(e)
            }
        }
    }

    private fun checkIsPremium(){
        emitIsPremium(prefs.isPremium())
    }

    private fun loadEpisode(){
        Firebase.firestore.collection("episodes")
            .document(id.toString())
            .get()
            .addOnSuccessListener {
                // toObject yields null when the document does not exist, which is handled as an
                // "Episode not found" error.
                val episode = it.toObject(Episode::class.java)
                if(episode != null){
                    emitEpisode(episode)
                    // Both follow-up checks run only after a successful fetch. If loading fails,
                    // isFavoriteLiveData and downloadStatusLiveData are never posted.
                    checkFavorite(episode.id)
                    checkIsEpisodeDownloaded(episode)
                } else {
                    emitError(RuntimeException("Episode not found"))
                }
            }
            .addOnFailureListener {
                Timber.e(it)
                emitError(it)
                FirebaseCrashlytics.getInstance().recordException(it)
            }
    }

    private fun checkIsNeedShowInAppReview(){
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // A failure here is also shown to the user as an error, even though it concerns
                // only the review prompt.
                emitNeedShowInAppReview(needShowInAppReview.execute())
            } catch (e: Throwable) {
                Timber.e(e)
                FirebaseCrashlytics.getInstance().recordException(e)
                emitError(e)
            }
        }
    }

    private fun checkFavorite(id: Long){
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val result = checkFavoriteEpisode.execute(CheckFavoriteEpisode.Params(id))
                emitIsFavorite(result)
            } catch (e: Throwable) {
                Timber.e(e)
                FirebaseCrashlytics.getInstance().recordException(e)
                emitError(e)
            }
        }
    }

    private fun checkIsEpisodeDownloaded(episode: Episode){
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // A pending download record takes priority. For example, a stored record with
                // episodeId 42 yields DOWNLOAD_IN_PROGRESS for episode 42 without calling the use
                // case.
                val hasDownloadingEpisode = prefs.getEpisodesDownloadInfo().any { it.episodeId == episode.id }
                val status = if(hasDownloadingEpisode){
                    DownloadStatus.DOWNLOAD_IN_PROGRESS
                } else {
                    // The use case is consulted only when no download record matches this episode.
                    val isDownloaded = checkIsEpisodeDownloaded.execute(CheckIsEpisodeDownloaded.Params(episode = episode))

                    if(isDownloaded){
                        DownloadStatus.DOWNLOADED
                    } else {
                        DownloadStatus.NOT_DOWNLOADED
                    }
                }
                emitDownloadStatus(status)
            } catch (e: Throwable) {
                Timber.e(e)
                FirebaseCrashlytics.getInstance().recordException(e)
                emitError(e)
            }
        }
    }

    //Emitters
    private fun emitLoading(isLoading: Boolean){
        _loadingLiveData.postValue(isLoading)
    }
    private fun emitEpisode(episode: Episode){
        _episodeLiveData.postValue(episode)
    }
    private fun emitIsFavorite(isFavorite: Boolean){
        _isFavoriteLiveData.postValue(isFavorite)
    }
    private fun emitDownloadStatus(downloadStatus: DownloadStatus){
        _downloadStatusLiveData.postValue(downloadStatus)
    }
    private fun emitOnUnfavorite(episodeId: Long){
        _onUnfavoriteLiveData.postValue(episodeId)
    }
    private fun emitOnFavorite(episodeId: Long){
        _onFavoriteLiveData.postValue(episodeId)
    }
    private fun emitIsPremium(isPremium: Boolean){
        _isPremiumLiveData.postValue(isPremium)
    }
    /**
     * Only the message travels to the UI. The throwable itself is already logged by each caller.
     */
    private fun emitError(t: Throwable){
        _errorLiveData.postValue(Event(t.message))
    }
    private fun emitNeedShowInAppReview(needShowInAppReview: Boolean){
        _needShowInAppReviewLiveData.postValue(needShowInAppReview)
    }
}
