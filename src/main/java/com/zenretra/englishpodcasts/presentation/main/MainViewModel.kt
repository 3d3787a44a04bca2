/*
 * Loads the main screen's sections in a fixed chain: new episodes, interesting now, first menu,
 * collections, podcasts, then the second menu. Each step posts its own LiveData and only then
 * calls the next step, so the sections arrive in that order. The loading flag goes true before the
 * chain starts and false either after loadMenu2 or in whichever Firestore step fails first. A
 * failed step does not call the next one, so the later sections are never posted. Premium status
 * is read again from SettingsPreferences at each step that needs it.
 */
package com.zenretra.englishpodcasts.presentation.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.zenretra.englishpodcasts.R
import com.zenretra.englishpodcasts.base.event.Event
import com.zenretra.englishpodcasts.base.extensions.getDp
import com.zenretra.englishpodcasts.data.settings.SettingsPreferences
import com.zenretra.englishpodcasts.domain.episodes.ShortEpisode
import com.zenretra.englishpodcasts.domain.podcasts.Podcast
import com.zenretra.englishpodcasts.presentation.main.delegates.collections.CollectionsItem
import com.zenretra.englishpodcasts.presentation.main.delegates.interestingnow.InterestingNowItem
import com.zenretra.englishpodcasts.presentation.main.delegates.newepisodes.NewEpisodesItem
import timber.log.Timber
import java.time.LocalDate

/**
 * SettingsPreferences is the only source of premium, first-run and review-date state used here.
 */
class MainViewModel(
  private val settingsPreferences: SettingsPreferences
) : ViewModel() {

  /**
   * True while the chain runs; set false by loadMenu2 or by the first Firestore failure.
   */
  private val _loadingLiveData = MutableLiveData<Boolean>()
  val loadingLiveData: LiveData<Boolean> get() = _loadingLiveData
  private val _newEpisodesLiveData = MutableLiveData<List<Item>>()
  val newEpisodesLiveData: LiveData<List<Item>> get() = _newEpisodesLiveData
  private val _interestingNowLiveData = MutableLiveData<List<Item>>()
  val interestingNowLiveData: LiveData<List<Item>> get() = _interestingNowLiveData
  private val _collectionsLiveData = MutableLiveData<List<Item>>()
  val collectionsLiveData: LiveData<List<Item>> get() = _collectionsLiveData
  private val _menuLiveData = MutableLiveData<List<Item>>()
  val menuLiveData: LiveData<List<Item>> get() = _menuLiveData
  private val _podcastsLiveData = MutableLiveData<List<Item>>()
  val podcastsLiveData: LiveData<List<Item>> get() = _podcastsLiveData
  private val _menu2LiveData = MutableLiveData<List<Item>>()
  val menu2LiveData: LiveData<List<Item>> get() = _menu2LiveData
  private val _isPremiumLiveData = MutableLiveData<Boolean>()
  val isPremiumLiveData: LiveData<Boolean> get() = _isPremiumLiveData
  /**
   * Wrapped in Event with the throwable's message, which can be null.
   */
  private val _errorLiveData = MutableLiveData<Event<String?>>()
  val errorLiveData: LiveData<Event<String?>> get() = _errorLiveData

  /**
   * Runs once per ViewModel instance: premium state is posted first, then the load chain starts.
   */
  init {
    checkIsPremium()
    loadItems()
  }

  /**
   * Reads preferences directly, so it can differ from the value posted once to isPremiumLiveData.
   */
  fun isPremium(): Boolean {
    return settingsPreferences.isPremium()
  }

  fun isFirstRun(): Boolean {
    return settingsPreferences.isFirstRun()
  }

  fun setFirstRun(isFirstRun: Boolean) {
    settingsPreferences.setFirstRun(isFirstRun)
  }

  fun setStartInAppReviewDate(date: LocalDate) {
    settingsPreferences.setStartInAppReviewDate(date)
  }

  private fun loadItems() {
    emitLoading(true)
    loadNewEpisodes()
  }

  /**
   * The date is sorted descending, so the newest documents come first.
   */
  private fun loadNewEpisodes() {
    Firebase.firestore.collection("new_episodes")
      .orderBy("date", Query.Direction.DESCENDING)
      .get()
      .addOnSuccessListener { snapshot ->
        if (snapshot.isEmpty.not()) {
          // Section is a title followed by one NewEpisodes item whose episodes are bracketed by
          // 16dp spaces.
          mutableListOf(
            Title(R.string.main_title_new_episodes),
            NewEpisodes(
              mutableListOf<NewEpisodesItem>()
                .apply {
                  add(NewEpisodesItem.Space(16f.getDp()))
                  val premium = settingsPreferences.isPremium()
                  // Documents whose toObject result is null are skipped.
                  val episodes = snapshot.documents
                    .mapNotNull { it.toObject(ShortEpisode::class.java) }
                    .mapTo(mutableListOf()) { NewEpisodesItem.Episode(it) }
                  // For non-premium users, only the first match for podcastId 11 and the first for
                  // 12 are labelled. Given the date order, that is the newest episode of each.
                  if (premium.not()) {
                    //Отмечаем 11 и 12 подкасты как премиум
                    episodes.firstOrNull { it.episode.podcastId == 11.toLong() }?.showPremiumLabel =
                      true
                    episodes.firstOrNull { it.episode.podcastId == 12.toLong() }?.showPremiumLabel =
                      true
                  }
                  addAll(episodes)
                  add(NewEpisodesItem.Space(16f.getDp()))
                })
          ).let {
            // Posts the section before starting the next load.
            emitNewEpisodes(it)
            loadInterestingNow()
          }
        } else {
          // An empty collection posts nothing, so this LiveData keeps no value, but the chain
          // still goes on.
          loadInterestingNow()
        }
      }
      .addOnFailureListener { e ->
        Timber.e(e)
        // The chain stops here, and everything after this step stays unposted.
        emitError(e)
        FirebaseCrashlytics.getInstance().recordException(e)

        emitLoading(false)
      }
  }

  private fun loadInterestingNow() {
    Firebase.firestore.collection("interesting_now")
      .orderBy("date", Query.Direction.DESCENDING)
      .get()
      .addOnSuccessListener { snapshot ->
        if (snapshot.isEmpty.not()) {
          // Starts with an 8dp space to separate it from the previous section.
          mutableListOf(
            Space(8f.getDp()),
            Title(R.string.main_title_interesting_now),
            InterestingNow(
              mutableListOf<InterestingNowItem>()
                .apply {
                  add(InterestingNowItem.Space(16f.getDp()))
                  val episodes = snapshot.documents
                    .mapNotNull { it.toObject(ShortEpisode::class.java) }
                    .mapTo(mutableListOf()) { InterestingNowItem.Episode(it) }
                  addAll(episodes)
                  add(InterestingNowItem.Space(16f.getDp()))
                })
          ).let {
            emitInterestingNow(it)
            loadMenu()
          }
        } else {
          loadMenu()
        }
      }
      .addOnFailureListener { e ->
        Timber.e(e)
        emitError(e)
        FirebaseCrashlytics.getInstance().recordException(e)

        emitLoading(false)
      }
  }

  /**
   * Builds the menu locally with no network call; PremiumMenu is appended only for non-premium
   * users.
   */
  private fun loadMenu() {
    mutableListOf<Item>(
      Space(24f.getDp()),
      Downloads(R.string.main_menu_downloads),
      Favorites(R.string.main_menu_favorits)
    )
      .apply {
        if (settingsPreferences.isPremium().not()) {
          add(PremiumMenu)
        }
      }
      .let {
        emitMenu(it)
        loadCollections()
      }
  }

  private fun loadCollections() {
    // Sorted ascending by orderNumber.
    Firebase.firestore.collection("collections")
      .orderBy("orderNumber")
      .get()
      .addOnSuccessListener { snapshot ->
        if (snapshot.isEmpty.not()) {
          mutableListOf(
            Space(8f.getDp()),
            Title(R.string.main_title_collections),
            Collection(
              mutableListOf<CollectionsItem>()
                .apply {
                  add(CollectionsItem.Space(16f.getDp()))
                  val premium = settingsPreferences.isPremium()
                  val collections = snapshot.documents
                    .mapNotNull {
                      // Fully qualified to tell the domain class apart from the Collection item
                      // built above.
                      it.toObject(com.zenretra.englishpodcasts.domain.collections.Collection::class.java)
                    }
                    .mapTo(mutableListOf()) {
                      // Each collection is flagged with premium.not(), which is true for
                      // non-premium users.
                      CollectionsItem.Collection(
                        it,
                        premium.not()
                      )
                    }
                  addAll(collections)
                  add(CollectionsItem.Space(16f.getDp()))
                })
          ).let {
            emitCollections(it)
            loadPodcasts()
          }
        } else {
          loadPodcasts()
        }
      }
      .addOnFailureListener { e ->
        Timber.e(e)
        emitError(e)
        FirebaseCrashlytics.getInstance().recordException(e)

        emitLoading(false)
      }
  }

  private fun loadPodcasts() {
    // There is no orderBy, so documents come in Firestore's default document-ID order.
    Firebase.firestore.collection("podcasts")
      .get()
      .addOnSuccessListener { snapshot ->
        if (snapshot.isEmpty.not()) {
          snapshot.documents
            .mapNotNull { it.toObject(Podcast::class.java) }
            .run {
              val premium = settingsPreferences.isPremium()
              map { PodcastItem(it, premium.not()) }
            }
            .chunked(2) {
              if (it.size < 2) Podcasts1(it[0])
              else Podcasts2(listOf(it[0], it[1]))
            }
            .run {
              mutableListOf(
                Space(8f.getDp()),
                Title(R.string.main_title_podcasts)
              )
                .apply { addAll(this@run) }
                .let { emitPodcasts(it) }
            }
        }
        // Sits outside the emptiness check, so it runs whether or not any podcasts were found.
        loadMenu2()
      }
      .addOnFailureListener { e ->
        Timber.e(e)
        emitError(e)
        FirebaseCrashlytics.getInstance().recordException(e)

        emitLoading(false)
      }
  }

  /**
   * Last step of the chain; it is the only success path that clears the loading flag.
   */
  private fun loadMenu2() {
    mutableListOf(
      Space(8f.getDp()),
      Share(R.string.main_menu_share),
      Rate(R.string.main_menu_rate),
    )
      .apply {
        if (settingsPreferences.isPremium().not()) {
          add(RestorePurchases(R.string.main_menu_restore_purchases))
        }
        // Added after the optional RestorePurchases, so the 164dp space is always the last item.
        add(Space(164f.getDp()))
      }
      .let {
        emitMenu2(it)
        emitLoading(false)
      }
  }

  /**
   * Posted only once, from init; later premium changes are not re-posted by this class.
   */
  private fun checkIsPremium() {
    emitIsPremium(settingsPreferences.isPremium())
  }

  /**
   * postValue can be called from any thread and delivers on the main thread. If several posts
   * happen before delivery, only the last value is observed.
   */
  private fun emitLoading(isLoading: Boolean) {
    _loadingLiveData.postValue(isLoading)
  }

  private fun emitNewEpisodes(items: List<Item>) {
    _newEpisodesLiveData.postValue(items)
  }

  private fun emitInterestingNow(items: List<Item>) {
    _interestingNowLiveData.postValue(items)
  }

  private fun emitMenu(items: List<Item>) {
    _menuLiveData.postValue(items)
  }

  private fun emitCollections(items: List<Item>) {
    _collectionsLiveData.postValue(items)
  }

  private fun emitPodcasts(items: List<Item>) {
    _podcastsLiveData.postValue(items)
  }

  private fun emitMenu2(items: List<Item>) {
    _menu2LiveData.postValue(items)
  }

  private fun emitIsPremium(isPremium: Boolean) {
    _isPremiumLiveData.postValue(isPremium)
  }

  /**
   * Only the message is kept; the throwable itself goes to Timber and Crashlytics at the call
   * sites.
   */
  private fun emitError(t: Throwable) {
    _errorLiveData.postValue(Event(t.message))
  }

}
