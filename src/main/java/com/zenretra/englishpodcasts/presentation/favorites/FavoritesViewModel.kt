/*
 * Loads the user's favorite episodes into a list for the favorites screen and keeps that list in
 * step with later favorite and unfavorite actions. Loading starts in init on the IO dispatcher,
 * raises a loading flag while it runs and publishes a FavoritesResult of the episodes followed by
 * a spacer row. Later updates change the current result's items in place rather than posting a new
 * result, except when the last episode is removed. Every failure is logged with Timber, recorded
 * in Crashlytics and posted as an error message event.
 */
package com.zenretra.englishpodcasts.presentation.favorites

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.zenretra.englishpodcasts.base.event.Event
import com.zenretra.englishpodcasts.base.extensions.getDp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class FavoritesViewModel(
    private val getFavoriteEpisodes: com.zenretra.englishpodcasts.domain.favorites.GetFavoriteEpisodes,
    private val getFavoriteEpisodesById: com.zenretra.englishpodcasts.domain.favorites.GetFavoriteEpisodesById,
    private val removeFavoriteEpisode: com.zenretra.englishpodcasts.domain.favorites.RemoveFavoriteEpisode
) : ViewModel() {
    private val _loadingLiveData = MutableLiveData<Boolean>()
    val loadingLiveData : LiveData<Boolean> = _loadingLiveData

    private val _favoritesResultLiveData = MutableLiveData<FavoritesResult>()
    val favoritesResultLiveData : LiveData<FavoritesResult> = _favoritesResultLiveData

    /**
     * Carries one newly added episode at a time, because additions do not repost the full list.
     */
    private val _favoriteEpisodeLiveData = MutableLiveData<Event<com.zenretra.englishpodcasts.domain.favorites.FavoriteEpisode>>()
    val favoriteEpisodeLiveData : LiveData<Event<com.zenretra.englishpodcasts.domain.favorites.FavoriteEpisode>> = _favoriteEpisodeLiveData

    private val _errorLiveData = MutableLiveData<Event<String>>()
    val errorLiveData : LiveData<Event<String>> = _errorLiveData

    init {
        loadFavorites()
    }

    /**
     * Deletes the favorite on the IO dispatcher but leaves the shown list alone;
     * updateEpisodeAfterUnfavoriteLiveData removes the row.
     */
    fun removeFromFavorites(id: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                removeFavoriteEpisode.execute(
                    com.zenretra.englishpodcasts.domain.favorites.RemoveFavoriteEpisode.Params(
                        id = id
                    )
                )
            } catch (t: Throwable) {
                Timber.e(t)
                FirebaseCrashlytics.getInstance().recordException(t)
                emitError(t)
            }
        }
    }

    /**
     * Reads value directly, so it does nothing until a posted result has been delivered. Example:
     * items [A, B, Space] with B unfavorited become [A, Space] in place, with no new post.
     * Removing A next leaves [Space]; no episode remains, so an empty result is posted.
     */
    fun updateEpisodeAfterUnfavoriteLiveData(episodeId: Long) {
        val result = _favoritesResultLiveData.value ?: return
        val index = result.items.indexOfFirst { (it is com.zenretra.englishpodcasts.domain.favorites.FavoriteEpisode) && (it.episodeId == episodeId) }
        if (index != -1) {
            val list = result.items.toMutableList()
            list.removeAt(index = index)
            result.items = list
            val hasEpisode = result.items.indexOfFirst { it is com.zenretra.englishpodcasts.domain.favorites.FavoriteEpisode } != -1
            if (!hasEpisode) {
                emitFavoritesResult(items = listOf())
            }
        }
    }

    /**
     * Fetches the newly favorited episode by id off the main thread, then merges it into the
     * current list.
     */
    fun updateEpisodeAfterFavoriteLiveData(episodeId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val episodes = getFavoriteEpisodesById.execute(
                    com.zenretra.englishpodcasts.domain.favorites.GetFavoriteEpisodesById.Params(
                        id = episodeId
                    )
                )
                // Only the first match is used; an empty lookup leaves the list untouched. The list
                // is updated on the main thread, where unfavourites update it too.
                if (episodes.isNotEmpty()) {
                    withContext(Dispatchers.Main) { updateFavoriteEpisodeInLiveData(episodes.first()) }
                }
            } catch (t: Throwable) {
                Timber.e(t)
                FirebaseCrashlytics.getInstance().recordException(t)
                emitError(t)
            }
        }
    }

    private fun updateFavoriteEpisodeInLiveData(episode: com.zenretra.englishpodcasts.domain.favorites.FavoriteEpisode) {
        val result = _favoritesResultLiveData.value ?: return
        val index = result.items.indexOfFirst { (it is com.zenretra.englishpodcasts.domain.favorites.FavoriteEpisode) && (it.episodeId == episode.episodeId) }
        // An id already in the list is skipped, so repeated favorite events never add duplicates.
        // New episodes go after the other episodes, the spacer stays last as the list shows it, and
        // they are announced through favoriteEpisodeLiveData, not a new result.
        if (index == -1) {
            // Filtering keeps only the episodes, which drops the old spacer before a new one is
            // appended. Example: [A, Space] plus B gives [A, B, Space], and an empty list gives
            // [B, Space].
            result.items = result.items.filterIsInstance<com.zenretra.englishpodcasts.domain.favorites.FavoriteEpisode>() +
                episode + SpaceDelegate.Space(height = 164f.getDp())
            emitFavoriteEpisode(episode)
        }
    }

    /**
     * Called once from init. The spacer is added only when episodes exist, so having no favorites
     * posts an empty result.
     */
    private fun loadFavorites() {
        emitLoading(isLoading = true)
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val list = ArrayList<Any>()
                val episodes = getFavoriteEpisodes.execute()
                if (episodes.isNotEmpty()) {
                    list.addAll(episodes)
                    list.add(SpaceDelegate.Space(height = 164f.getDp()))
                }
                emitFavoritesResult(items = list)

            } catch (t: Throwable) {
                Timber.e(t)
                FirebaseCrashlytics.getInstance().recordException(t)
                emitError(t)
            }
            // Reached both on success and after a caught failure, so the loading flag is cleared
            // in either case.
            emitLoading(isLoading = false)
        }
    }

    private fun emitLoading(isLoading: Boolean) {
        _loadingLiveData.postValue(isLoading)
    }

    /**
     * postValue hands the value to the main thread, and when posts come in quick succession only
     * the last one may be delivered.
     */
    private fun emitFavoritesResult(items: List<Any>) {
        _favoritesResultLiveData.postValue(
            FavoritesResult(items = items)
        )
    }

    private fun emitFavoriteEpisode(item: com.zenretra.englishpodcasts.domain.favorites.FavoriteEpisode) {
        _favoriteEpisodeLiveData.postValue(
            Event(item)
        )
    }

    /**
     * A throwable without a message is turned into the text "null" by toString.
     */
    private fun emitError(throwable: Throwable) {
        val message = throwable.message.toString()
        _errorLiveData.postValue(
            Event(message)
        )
    }
}
