/*
 * Shows the episode list of one podcast, identified by navigation arguments, and opens an episode
 * when one is tapped. onViewCreated logs an analytics event, then sets up back handling, the
 * toolbar, the list and the view-model observers, in that order. The view model's LiveData drives
 * the loading state, the list items and one-shot errors. Unlocking an episode runs through
 * loadRewardedAd: a flag and a blocking overlay mark a pending ad, a back press can cancel it, and
 * the reward action runs only when the ad closes after a reward was earned.
 */
package com.zenretra.englishpodcasts.presentation.podcast

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.navArgs
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdCallback
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.zenretra.englishpodcasts.R
import com.zenretra.englishpodcasts.base.BaseFragment
import com.zenretra.englishpodcasts.base.ToolbarHelper
import com.zenretra.englishpodcasts.base.event.EventObserver
import com.zenretra.englishpodcasts.base.extensions.hide
import com.zenretra.englishpodcasts.base.extensions.show
import com.zenretra.englishpodcasts.databinding.FragmentPodcastEpisodesBinding
import com.zenretra.englishpodcasts.domain.episodes.Episode
import com.zenretra.englishpodcasts.presentation.analytics.Analytics
import com.zenretra.englishpodcasts.presentation.analytics.ClickPremium
import com.zenretra.englishpodcasts.presentation.analytics.ClickUnlock
import com.zenretra.englishpodcasts.presentation.analytics.EventParams
import com.zenretra.englishpodcasts.presentation.analytics.OpenPodcastEpisodesScreen
import com.zenretra.englishpodcasts.presentation.analytics.RewardedAdFailedToLoad
import com.zenretra.englishpodcasts.presentation.analytics.RewardedAdFailedToShow
import com.zenretra.englishpodcasts.presentation.analytics.UserEarnedReward
import com.zenretra.englishpodcasts.presentation.main.player.PlayerController
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class PodcastEpisodesFragment : BaseFragment() {

    private var _binding: FragmentPodcastEpisodesBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    private val args: PodcastEpisodesFragmentArgs by navArgs()

    /**
     * The podcast id from the navigation arguments is passed to the view model as its construction
     * parameter.
     */
    private val viewModel: PodcastEpisodesViewModel by viewModel {
        parametersOf(args.podcastId)
    }

    /**
     * True from the start of an ad load until the ad is about to be shown, the load fails or back
     * is pressed. The load callback checks it, so a cancelled load never shows its ad.
     */
    private var needToShowRewardedAd = false
    private lateinit var adapter: PodcastEpisodesAdapter
    private var playerController: PlayerController? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPodcastEpisodesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Analytics.sendEvent(OpenPodcastEpisodesScreen(mapOf(EventParams.PODCAST_ID to args.podcastId)))

        // Null when the host activity does not implement PlayerController; pausing playback when
        // an ad opens is then skipped.
        playerController = activity as? PlayerController
        setupOnBackPressed()
        setupToolbar()
        setupRecycler()
        setupViewModel()
    }

    private fun setupOnBackPressed() {
        val backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // While an ad is pending, a back press only cancels it and keeps the screen open.
                // Otherwise the callback disables itself before handing the press to the activity,
                // so the dispatcher does not route it back into this same callback.
                if (needToShowRewardedAd) {
                    needToShowRewardedAd = false
                    hideNotCancelableLoading()
                } else {
                    isEnabled = false
                    activity?.onBackPressed()
                }
            }
        }
        // Bound to the view lifecycle, so the callback is removed when the view is destroyed and a
        // new one is added each time the view is recreated.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, backPressedCallback)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // From here on, binding throws; asynchronous callbacks such as the failed ad load must
        // check _binding first.
        _binding = null
    }

    private fun setupToolbar() {
        ToolbarHelper(this, binding.includeToolbar.toolbar).setupToolbar(
            title = args.podcastName,
            enableBackButton = true
        )
    }

    private fun setupRecycler() {
        adapter = PodcastEpisodesAdapter()
        // Episode rows and spacer rows are separate delegates. Tapping an episode navigates to the
        // episode screen with its id, title, podcast and small image.
        adapter.delegatesManager.addDelegate(PodcastEpisodesDelegate(requireContext(),
                object : PodcastEpisodesDelegate.OnClickListener {
                    override fun onEpisodeClick(episode: Episode, position: Int, showPremiumLabel: Boolean) {
                        navController.navigate(PodcastEpisodesFragmentDirections
                            .actionPodcastEpisodesFragmentToEpisodeFragment(
                                id = episode.id,
                                title = episode.title,
                                podcast = episode.podcast,
                                imageSmall = episode.imageSmall
                            ))
                    }
                }))
            .addDelegate(SpaceDelegate(requireContext()))

        binding.rvPodcast.adapter = adapter
    }

    private fun setupViewModel() {
        viewModel.loadingLiveData.observe(viewLifecycleOwner) { isLoading ->
            showOrHideLoading(isLoading)
        }
        viewModel.itemsLiveData.observe(viewLifecycleOwner) { items ->
            showItems(items)
        }
        viewModel.errorLiveData.observe(viewLifecycleOwner, EventObserver { errorMessage ->
            showError(errorMessage)
        })
    }

    private fun showUnlockLastEpisodeDialog(episode: Episode) {
        // Offers two paths: unlock this one episode by watching a rewarded ad, or open the promo
        // screen.
        val unlockEpisodeFragment = UnlockEpisodeFragment(object : UnlockEpisodeFragment.OnClickListener {
            override fun onUnlockOnce() {
                Analytics.sendEvent(ClickUnlock(mapOf(EventParams.SOURCE to "last_episode")))
                // The navigation is passed as the reward action, so it runs only after the ad
                // closes with a reward earned.
                loadRewardedAd {
                    navController.navigate(PodcastEpisodesFragmentDirections
                        .actionPodcastEpisodesFragmentToEpisodeFragment(
                            id = episode.id,
                            title = episode.title,
                            podcast = episode.podcast,
                            imageSmall = episode.imageSmall
                        ))
                }
            }

            override fun onPremium() {
                Analytics.sendEvent(ClickPremium(mapOf(EventParams.SOURCE to "last_episode")))
                navController.navigate(R.id.action_podcastEpisodesFragment_to_promoFragment)
            }
        })
        unlockEpisodeFragment.show(parentFragmentManager, unlockEpisodeFragment.tag)
    }

    /**
     * Kept on the fragment rather than per ad: onUserEarnedReward sets it and onRewardedAdClosed
     * reads and resets it, so a closed ad with no reward runs nothing.
     */
    private var isEarnedReward = false
    private fun loadRewardedAd(rewardedAction: () -> Unit) {
        // A new ad object is built on each call, using the rewarded ad unit id from string
        // resources.
        val rewardedAd = RewardedAd(requireContext(), getString(R.string.ad_unit_id_rewarded_ad))
        val adLoadCallback = object : RewardedAdLoadCallback() {
            override fun onRewardedAdLoaded() {
                // The ad is shown only if the user has not cancelled with back in the meantime.
                // The flag is cleared first, so later back presses leave the screen normally.
                if (needToShowRewardedAd && rewardedAd.isLoaded) {
                    needToShowRewardedAd = false

                    val adCallback = object : RewardedAdCallback() {
                        override fun onRewardedAdOpened() {
                            super.onRewardedAdOpened()
                            hideNotCancelableLoading()
                            // Playback is paused so the podcast does not keep running while the ad
                            // plays.
                            playerController?.pauseIfReadyAndPlaying()
                        }

                        override fun onRewardedAdClosed() {
                            super.onRewardedAdClosed()

                            // Closing the ad early leaves the user on the list with nothing
                            // unlocked; the reset keeps a stale reward from carrying over to the
                            // next ad.
                            if (isEarnedReward) {
                                isEarnedReward = false

                                rewardedAction()
                            }
                        }

                        override fun onUserEarnedReward(reward: RewardItem) {
                            Analytics.sendEvent(UserEarnedReward())

                            // The overlay is hidden again here, although opening the ad already
                            // hid it.
                            hideNotCancelableLoading()

                            isEarnedReward = true
                        }

                        override fun onRewardedAdFailedToShow(errorCode: Int) {
                            super.onRewardedAdFailedToShow(errorCode)

                            Analytics.sendEvent(RewardedAdFailedToShow(mapOf(EventParams.ERROR_CODE to errorCode)))
                            // A failed show only removes the overlay; the reward action does not
                            // run.
                            hideNotCancelableLoading()
                        }
                    }
                    rewardedAd.show(activity, adCallback)
                }
            }

            // A failed load clears the pending flag and the overlay, then tells the user with a
            // toast while the screen is shown.
            override fun onRewardedAdFailedToLoad(errorCode: Int) {
                Analytics.sendEvent(RewardedAdFailedToLoad(mapOf(EventParams.ERROR_CODE to errorCode)))

                needToShowRewardedAd = false
                // Nothing is left to update once the user has left the screen during the load.
                if (_binding == null) return
                hideNotCancelableLoading()
                Toast.makeText(
                    requireContext(),
                    getString(R.string.error_failed_load_ad),
                    Toast.LENGTH_SHORT).show()
            }
        }

        // The pending flag is set before the load starts, so the load callback can tell whether
        // the request is still wanted. The overlay is then shown until the ad opens, fails or is
        // cancelled.
        needToShowRewardedAd = true
        rewardedAd.loadAd(AdRequest.Builder().build(), adLoadCallback)
        showNotCancelableLoading()
    }

    private fun showNotCancelableLoading() {
        // Uses the project's show/hide view extensions.
        binding.vgNotCancelableLoading.show()
        // Swallow clicks so the views under the overlay stay unreachable
        binding.vgNotCancelableLoading.setOnClickListener { }
    }

    private fun hideNotCancelableLoading() {
        binding.vgNotCancelableLoading.hide()
    }

    private fun showItems(items: List<Any>) {
        // Each emission of the items LiveData is handed to the adapter's add method.
        adapter.add(items)
    }
}
