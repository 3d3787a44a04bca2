/*
 * Builds the app's main screen: a multi-section list fed by view-model streams, where most item
 * taps pass through an interstitial-ad gate before navigating, and rewarded ads can unlock one
 * item. onViewCreated first takes the host activity as player and billing controllers, then builds
 * the adapter, then subscribes observers, then runs first-run setup. The first isPremium emission
 * creates the interstitial that executeWithAds later reads, so that stream must emit before a
 * non-premium tap. Rewarded unlocks share the needToShowRewardedAd and isEarnedReward flags across
 * the load and show callbacks, and a blocking overlay stays up until the ad opens, rewards or
 * fails.
 */
package com.zenretra.englishpodcasts.presentation.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdCallback
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.zenretra.englishpodcasts.R
import com.zenretra.englishpodcasts.base.BaseFragment
import com.zenretra.englishpodcasts.base.event.EventObserver
import com.zenretra.englishpodcasts.base.extensions.hide
import com.zenretra.englishpodcasts.base.extensions.openMarketURL
import com.zenretra.englishpodcasts.base.extensions.sendText
import com.zenretra.englishpodcasts.base.extensions.show
import com.zenretra.englishpodcasts.databinding.FragmentMainBinding
import com.zenretra.englishpodcasts.domain.collections.Collection
import com.zenretra.englishpodcasts.domain.episodes.ShortEpisode
import com.zenretra.englishpodcasts.domain.podcasts.Podcast
import com.zenretra.englishpodcasts.presentation.analytics.Analytics
import com.zenretra.englishpodcasts.presentation.analytics.ClickCollection
import com.zenretra.englishpodcasts.presentation.analytics.ClickDownloadsMenu
import com.zenretra.englishpodcasts.presentation.analytics.ClickFavoritesMenu
import com.zenretra.englishpodcasts.presentation.analytics.ClickInterestingNow
import com.zenretra.englishpodcasts.presentation.analytics.ClickNewEpisodes
import com.zenretra.englishpodcasts.presentation.analytics.ClickPodcast
import com.zenretra.englishpodcasts.presentation.analytics.ClickPremium
import com.zenretra.englishpodcasts.presentation.analytics.ClickUnlock
import com.zenretra.englishpodcasts.presentation.analytics.EventParams
import com.zenretra.englishpodcasts.presentation.analytics.RewardedAdFailedToLoad
import com.zenretra.englishpodcasts.presentation.analytics.RewardedAdFailedToShow
import com.zenretra.englishpodcasts.presentation.analytics.UserEarnedReward
import com.zenretra.englishpodcasts.presentation.main.delegates.MenuDelegate
import com.zenretra.englishpodcasts.presentation.main.delegates.Podcasts1Delegate
import com.zenretra.englishpodcasts.presentation.main.delegates.Podcasts2Delegate
import com.zenretra.englishpodcasts.presentation.main.delegates.PremiumMenuDelegate
import com.zenretra.englishpodcasts.presentation.main.delegates.SpaceDelegate
import com.zenretra.englishpodcasts.presentation.main.delegates.TitleDelegate
import com.zenretra.englishpodcasts.presentation.main.delegates.UnlockPodcastFragment
import com.zenretra.englishpodcasts.presentation.main.delegates.collections.CollectionsDelegate
import com.zenretra.englishpodcasts.presentation.main.delegates.collections.UnlockCollectionFragment
import com.zenretra.englishpodcasts.presentation.main.delegates.interestingnow.InterestingNowDelegate
import com.zenretra.englishpodcasts.presentation.main.delegates.newepisodes.NewEpisodesDelegate
import com.zenretra.englishpodcasts.presentation.main.delegates.newepisodes.UnlockNewEpisodeFragment
import com.zenretra.englishpodcasts.presentation.main.player.PlayerController
import com.zenretra.englishpodcasts.presentation.reminder.Day1Worker
import java.time.LocalDate
import java.util.concurrent.TimeUnit
import org.koin.androidx.viewmodel.ext.android.viewModel

class MainFragment: BaseFragment() {

    /**
     * Resolved lazily through Koin on first access, which here is in setupViewModel or
     * checkFirstRun.
     */
    private val viewModel by viewModel<MainViewModel>()
    private var _binding: FragmentMainBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws,
     * because _binding is null there.
     */
    private val binding get() = _binding!!
    private lateinit var adapter: MainAdapter

    /**
     * Both controllers are null when the host activity does not implement the interface, so calls
     * made through them quietly do nothing.
     */
    private var playerController: PlayerController? = null
    private var billingController: BillingController? = null
    /**
     * Created on the first isPremium emission in setupInterstitialAd, not when the fragment is
     * built.
     */
    private lateinit var interstitialAd: InterstitialAd
    /**
     * Set when a rewarded load starts and cleared when the ad is about to show or fails to load,
     * so a load result only shows an ad while a request is still pending.
     */
    private var needToShowRewardedAd = false
    /**
     * Set in onUserEarnedReward and read and cleared in onRewardedAdClosed, so the unlocked action
     * runs once per earned reward.
     */
    private var isEarnedReward = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentMainBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A safe cast gives null, not an exception, for a host that lacks the interface.
        playerController = activity as? PlayerController
        billingController = activity as? BillingController
        // The adapter must exist before setupViewModel, because the observers call adapter.add as
        // soon as data arrives.
        setupRecycler()
        setupViewModel()
        checkFirstRun()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy isn't held; the fragment instance can
        // outlive it.
        _binding = null
    }

    private fun setupRecycler() {
        adapter = MainAdapter()
        // Each delegate renders one item type. The click listeners log an analytics event and, for
        // content items, navigate through executeWithAds.
        adapter.delegatesManager.addDelegate(TitleDelegate(requireContext()))
            .addDelegate(NewEpisodesDelegate(requireContext(), object : NewEpisodesDelegate.OnClickListener {
                override fun onItemClick(episode: ShortEpisode, position: Int, showPremiumLabel: Boolean) {
                    Analytics.sendEvent(ClickNewEpisodes())
                    executeWithAds { navigateToEpisode(episode) }
                }
            }))
            .addDelegate(InterestingNowDelegate(requireContext(), object : InterestingNowDelegate.OnClickListener {
                override fun onItemClick(episode: ShortEpisode, position: Int) {
                    Analytics.sendEvent(ClickInterestingNow())
                    executeWithAds { navigateToEpisode(episode) }
                }
            }))
            .addDelegate(MenuDelegate(requireContext(), object : MenuDelegate.OnClickListener {
                override fun onItemClick(item: Menu, position: Int) {
                    // Downloads and Favorites are ad-gated; Share, Rate and RestorePurchases act
                    // at once. A menu item of any other type does nothing.
                    when {
                        item is Downloads -> {
                            Analytics.sendEvent(ClickDownloadsMenu())
                            executeWithAds { navController.navigate(R.id.action_mainFragment_to_downloadFragment) }
                        }
                        item is Favorites -> {
                            Analytics.sendEvent(ClickFavoritesMenu())
                            executeWithAds { navController.navigate(MainFragmentDirections.actionMainFragmentToFavoritesFragment()) }
                        }
                        item is Share -> {
                            activity?.sendText(getString(R.string.link_app), getString(R.string.english_podcasts))
                        }
                        item is Rate -> {
                            activity?.openMarketURL()
                        }
                        // Restoring purchases goes to the host activity only when it is a
                        // BillingController.
                        item is RestorePurchases -> {
                            (activity as? BillingController)?.restorePurchases()
                        }
                    }
                }
            }))
            .addDelegate(PremiumMenuDelegate(requireContext(), object : PremiumMenuDelegate.OnClickListener {
                override fun onItemClick(item: PremiumMenu, position: Int) {
                    Analytics.sendEvent(ClickPremium(mapOf(EventParams.SOURCE to "premium_menu")))
                    // Starts the purchase straight away, with no interstitial in front of it.
                    billingController?.purchase()
                }
            }))
            .addDelegate(CollectionsDelegate(requireContext(), object : CollectionsDelegate.OnClickListener {
                override fun onItemClick(collection: Collection, position: Int) {
                    Analytics.sendEvent(ClickCollection(mapOf(EventParams.COLLECTION_ID to collection.id)))
                    executeWithAds { navigateToCollection(collection) }
                }
            }))
            .addDelegate(Podcasts1Delegate(requireContext(), object : Podcasts1Delegate.OnClickListener {
                override fun onItemClick(item: Podcast, position: Int, showPremiumLabel: Boolean) {
                    Analytics.sendEvent(ClickPodcast(mapOf(EventParams.PODCAST_ID to item.id)))
                    executeWithAds { navigateToPodcastEpisodes(item.id, item.name) }
                }
            }))
            .addDelegate(Podcasts2Delegate(requireContext(), object : Podcasts2Delegate.OnClickListener {
                override fun onItemClick(item: Podcast, position: Int, showPremiumLabel: Boolean) {
                    Analytics.sendEvent(ClickPodcast(mapOf(EventParams.PODCAST_ID to item.id)))
                    executeWithAds { navigateToPodcastEpisodes(item.id, item.name) }
                }
            }))
            .addDelegate(SpaceDelegate(requireContext()))
        binding.rvMain.adapter = adapter
    }

    private fun navigateToPodcastEpisodes(id: Long, name: String) {
        navController.navigate(MainFragmentDirections.actionMainFragmentToPodcastEpisodesFragment(id, name))
    }

    private fun setupViewModel() {
        // Observers are tied to viewLifecycleOwner, so they stop at onDestroyView and attach again
        // to the next view. Each content stream hands its section to adapter.add.
        viewModel.loadingLiveData.observe(viewLifecycleOwner, { showOrHideLoading(it) })
        viewModel.newEpisodesLiveData.observe(viewLifecycleOwner, { adapter.add(it) })
        viewModel.interestingNowLiveData.observe(viewLifecycleOwner, { adapter.add(it) })
        viewModel.menuLiveData.observe(viewLifecycleOwner, { adapter.add(it) })
        viewModel.collectionsLiveData.observe(viewLifecycleOwner, { adapter.add(it) })
        viewModel.podcastsLiveData.observe(viewLifecycleOwner, { adapter.add(it) })
        viewModel.menu2LiveData.observe(viewLifecycleOwner, { adapter.add(it) })
        viewModel.isPremiumLiveData.observe(viewLifecycleOwner, { setupInterstitialAd(it) })
        viewModel.errorLiveData.observe(viewLifecycleOwner, EventObserver { showError(it) })
    }

    /**
     * On the first call this creates the ad and loads it. Later calls load again only if no ad is
     * loaded. For example, false then true creates and loads the ad, and on the second call
     * loadInterstitialAd(true) requests nothing.
     */
    private fun setupInterstitialAd(isPremium: Boolean) {
        if (::interstitialAd.isInitialized) {
            if (!interstitialAd.isLoaded) {
                loadInterstitialAd(isPremium)
            }
        } else {
            interstitialAd = InterstitialAd(requireContext()).apply {
                adUnitId = getString(R.string.ad_unit_id_main_interstitial)
            }
            loadInterstitialAd(isPremium)
        }
    }

    private fun loadInterstitialAd(isPremium: Boolean) {
        // Premium users never request an interstitial.
        if (!isPremium) {
            interstitialAd.loadAd(AdRequest.Builder().build())
        }
    }

    /**
     * Each unlock dialog offers two choices. Unlock once logs the source and puts the navigation
     * behind a rewarded ad. Premium opens the promo screen. The collection and podcast dialogs
     * below follow the same pattern.
     */
    private fun showUnlockNewEpisodeDialog(episode: ShortEpisode) {
        val unlockFragment = UnlockNewEpisodeFragment(object : UnlockNewEpisodeFragment.OnClickListener {
            override fun onUnlockOnce() {
                Analytics.sendEvent(ClickUnlock(mapOf(EventParams.SOURCE to "new_episode")))
                loadRewardedAd { navigateToEpisode(episode) }
            }

            override fun onPremium() {
                Analytics.sendEvent(ClickPremium(mapOf(EventParams.SOURCE to "new_episode")))
                navController.navigate(R.id.action_mainFragment_to_promoFragment)
            }
        })
        unlockFragment.show(parentFragmentManager, unlockFragment.tag)
    }

    private fun showUnlockCollectionDialog(collection: Collection) {
        val unlockFragment = UnlockCollectionFragment(object : UnlockCollectionFragment.OnClickListener {
            override fun onUnlockOnce() {
                Analytics.sendEvent(ClickUnlock(mapOf(EventParams.SOURCE to "collection")))
                loadRewardedAd { navigateToCollection(collection) }
            }

            override fun onPremium() {
                Analytics.sendEvent(ClickPremium(mapOf(EventParams.SOURCE to "collection")))
                navController.navigate(R.id.action_mainFragment_to_promoFragment)
            }
        })
        unlockFragment.show(parentFragmentManager, unlockFragment.tag)
    }

    private fun showUnlockPodcastDialog(id: Long, name: String) {
        val unlockFragment = UnlockPodcastFragment(object : UnlockPodcastFragment.OnClickListener {
            override fun onUnlockOnce() {
                Analytics.sendEvent(ClickUnlock(mapOf(EventParams.SOURCE to "podcast")))
                loadRewardedAd { navigateToPodcastEpisodes(id, name) }
            }

            override fun onPremium() {
                Analytics.sendEvent(ClickPremium(mapOf(EventParams.SOURCE to "podcast")))
                navController.navigate(R.id.action_mainFragment_to_promoFragment)
            }
        })
        unlockFragment.show(parentFragmentManager, unlockFragment.tag)
    }

    /**
     * Each call builds a new RewardedAd. It sets the pending flag, starts the load and raises the
     * blocking overlay. The load callback then shows the ad, and the action passed in runs only
     * after the user earns the reward and closes the ad.
     */
    private fun loadRewardedAd(rewardedAction: () -> Unit) {
        val rewardedAd = RewardedAd(requireContext(), getString(R.string.ad_unit_id_rewarded_ad))
        val adLoadCallback = object: RewardedAdLoadCallback() {
            override fun onRewardedAdLoaded() {
                // The flag is cleared before showing, so the same pending request can't trigger a
                // second show.
                if (needToShowRewardedAd && rewardedAd.isLoaded) {
                    needToShowRewardedAd = false
                    val adCallback = object : RewardedAdCallback() {
                        override fun onRewardedAdOpened() {
                            super.onRewardedAdOpened()
                            // The overlay comes down once the ad covers the screen, and playback
                            // pauses so ad audio doesn't overlap it.
                            hideNotCancelableLoading()
                            playerController?.pauseIfReadyAndPlaying()
                        }

                        override fun onRewardedAdClosed() {
                            super.onRewardedAdClosed()
                            // Closing the ad before a reward is earned leaves the user on this
                            // screen, with no navigation.
                            if (isEarnedReward) {
                                isEarnedReward = false
                                rewardedAction()
                            }
                        }

                        override fun onUserEarnedReward(reward: RewardItem) {
                            Analytics.sendEvent(UserEarnedReward())
                            // Hiding here as well covers the case where the reward arrives while
                            // the overlay is still up.
                            hideNotCancelableLoading()
                            isEarnedReward = true
                        }

                        override fun onRewardedAdFailedToShow(error: AdError?) {
                            super.onRewardedAdFailedToShow(error)
                            // The error may be null; the error code is logged only when the error
                            // is present.
                            error?.let { Analytics.sendEvent(RewardedAdFailedToShow(mapOf(EventParams.ERROR_CODE to it.code))) }
                            hideNotCancelableLoading()
                        }
                    }
                    rewardedAd.show(activity, adCallback)
                }
            }

            // Clearing the flag stops a stale request from showing an ad later. The overlay is
            // removed and the user is told the unlock failed, while the screen is shown.
            override fun onRewardedAdFailedToLoad(errorCode: Int) {
                Analytics.sendEvent(RewardedAdFailedToLoad(mapOf(EventParams.ERROR_CODE to errorCode)))
                needToShowRewardedAd = false
                // Nothing is left to update once the user has left the screen during the load.
                if (_binding == null) return
                hideNotCancelableLoading()
                Toast.makeText(requireContext(), getString(R.string.error_failed_load_ad), Toast.LENGTH_SHORT).show()
            }
        }
        // The flag must be true before the load callback can run, or the loaded ad would be
        // ignored.
        needToShowRewardedAd = true
        rewardedAd.loadAd(AdRequest.Builder().build(), adLoadCallback)
        // Shown after the load starts; the overlay is removed by the ad's open, reward or failure
        // callbacks.
        showNotCancelableLoading()
    }

    private fun showNotCancelableLoading() {
        // Uses the show and hide view extensions on the overlay group.
        with(binding.vgNotCancelableLoading) {
            show()
            // Consumes clicks so the content underneath can't be touched while loading
            setOnClickListener {  }
        }
    }

    private fun hideNotCancelableLoading() {
        binding.vgNotCancelableLoading.hide()
    }

    /**
     * The flag is cleared right after scheduling, so the reminder and review date are set only
     * once per install. A first run on day N makes the in-app review start date day N+3.
     */
    private fun checkFirstRun() {
        if (viewModel.isFirstRun()) {
            scheduleDay1Reminder()
            with(viewModel) {
                setFirstRun(false)
                setStartInAppReviewDate(LocalDate.now().plusDays(3))
            }
        }
    }

    private fun scheduleDay1Reminder() {
        val workManager = WorkManager.getInstance(requireContext())
        // A one-time job delayed by one day. It is not enqueued as unique work, so the first-run
        // check is what stops repeats.
        val task = OneTimeWorkRequest.Builder(Day1Worker::class.java)
            .setInitialDelay(1, TimeUnit.DAYS)
            .build()
        workManager.enqueue(task)
    }

    private fun navigateToEpisode(episode: ShortEpisode) {
        // Passes the episode's id, title, podcast and small image as navigation arguments.
        navController.navigate(MainFragmentDirections.actionMainFragmentToEpisodeFragment(episode.id, episode.title, episode.podcast, episode.imageSmall))
    }

    private fun navigateToCollection(collection: Collection) {
        navController.navigate(MainFragmentDirections.actionMainFragmentToCollectionEpisodesFragment(collection.episodesList, collection.name))
    }

    /**
     * Inline with crossinline because execute is called later from inside the AdListener object,
     * not directly in this body. Premium users go straight through. A non-premium user with a
     * loaded ad sees it first, and the action runs when the ad closes. With no loaded ad, the
     * action runs at once, so a missing ad never blocks navigation.
     */
    private inline fun executeWithAds(crossinline execute: () -> Unit) {
        if (viewModel.isPremium()) {
            execute()
        } else if (interstitialAd.isLoaded) {
            // The listener is replaced on every show, so only the latest tap's action runs when
            // the ad closes.
            interstitialAd.adListener = object : AdListener() {
                override fun onAdClosed() {
                    playerController?.playIfReadyAndPaused()
                    execute()
                }
            }
            // Playback pauses before the ad and resumes in onAdClosed, before the action runs.
            playerController?.pauseIfReadyAndPlaying()
            interstitialAd.show()
        } else {
            execute()
        }
    }
}
