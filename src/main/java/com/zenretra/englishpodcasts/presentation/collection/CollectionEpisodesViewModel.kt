/*
 * Loads the episodes named by a comma-separated id string from Firestore and exposes loading
 * state, list items and one-shot errors as LiveData. Loading starts in init, so it runs once for
 * each ViewModel instance. Queries for chunks of ids run in parallel and are joined by
 * Tasks.whenAllSuccess. On success, documents become Episode objects on the IO dispatcher, are
 * sorted newest first and get a trailing Space row. Every emit uses postValue, so it can be called
 * from Task callbacks and from the background coroutine.
 */
package com.zenretra.englishpodcasts.presentation.collection

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.tasks.Tasks
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.zenretra.englishpodcasts.base.event.Event
import com.zenretra.englishpodcasts.base.extensions.getDp
import com.zenretra.englishpodcasts.domain.episodes.Episode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class CollectionEpisodesViewModel(private val episodesList: String) : ViewModel() {

    private val _loadingLiveData = MutableLiveData<Boolean>()
    val loadingLiveData: LiveData<Boolean> = _loadingLiveData
    private val _itemsLiveData = MutableLiveData<List<Any>>()
    val itemsLiveData: LiveData<List<Any>> = _itemsLiveData

    private val _errorLiveData = MutableLiveData<Event<String>>()
    val errorLiveData: LiveData<Event<String>> = _errorLiveData

    init {
        loadEpisodes()
    }

    private fun loadEpisodes() {
        emitLoading(true)
        // Example: "3, 14,15" becomes [3, 14, 15]. Any entry that is not a whole number makes
        // toLong throw inside init.
        val episodeIds = episodesList.replace(" ", "").split(",").map { it.toLong() }
        // A whereIn takes at most 10 values, so a longer list is asked for 10 ids a query.
        val queries = episodeIds.chunked(10).map { Firebase.firestore.collection("episodes").whereIn("id", it).get() }
        // The joined task succeeds only if every chunk query succeeds, and its list follows the
        // order of the queries. So 25 ids give three snapshots, for chunks of 10, 10 and 5 ids.
        Tasks.whenAllSuccess<QuerySnapshot>(queries)
            .addOnSuccessListener {
                // When every snapshot is empty, only the loading flag is cleared, and
                // itemsLiveData is never set.
                if (it.all { querySnapshot -> querySnapshot.isEmpty }) {
                    emitLoading(false)
                } else {
                    parseQuerySnapshot(it)
                }
            }
            .addOnFailureListener {
                Timber.e(it)
                // The joined task wraps the failed query's error; the user is shown that error.
                emitError(it.cause ?: it)
                FirebaseCrashlytics.getInstance().recordException(it)
                emitLoading(false)
            }
    }

    private fun parseQuerySnapshot(querySnapshots: List<QuerySnapshot>) {
        viewModelScope.launch(Dispatchers.IO) {
            // Each chunk returns its own results, so this sort re-establishes one newest-first
            // order across chunks. mapNotNull drops documents that toObject cannot turn into an
            // Episode.
            val episodes = querySnapshots.flatMap { it.documents }.mapNotNull { it.toObject(Episode::class.java) }.sortedByDescending { it.date }
            val items = mutableListOf<Any>().apply {
                addAll(episodes)
                // SpaceDelegate assigns this value directly to layoutParams.height, so it is used
                // as pixels.
                add(SpaceDelegate.Space(164f.getDp()))
            }
            emitItems(items)
            emitLoading(false)
        }
    }

    private fun emitLoading(loading: Boolean) {
        _loadingLiveData.postValue(loading)
    }

    private fun emitItems(items: List<Any>) {
        _itemsLiveData.postValue(items)
    }

    private fun emitError(t: Throwable) {
        // A null message becomes the text "null" here.
        _errorLiveData.postValue(Event(t.message.toString()))
    }
}
