/*
 * Shows one podcast episode (artwork, title, duration and HTML description) and lets the user play
 * it, favorite it and download it. The header is first filled from navigation arguments.
 * `EpisodeViewModel` LiveData, observed in `setupViewModel`, then replaces it with the loaded
 * episode and drives the favorite and download button states. A download click goes through a
 * premium check, an optional interstitial ad and a storage permission check, then
 * `downloadEpisode` enqueues a `DownloadManager` request and records its id in the view model.
 * Completion arrives as an episode-id event from `MainSharedViewModel`. The `downloadStatus` field
 * is the shared state: the play click reads it to choose a local file or the remote URL, and the
 * download click reads it to refuse repeat downloads.
 */
package com.zenretra.englishpodcasts.presentation.episode

import android.Manifest
import android.app.DownloadManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdCallback
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.play.core.review.ReviewManagerFactory
import com.zenretra.englishpodcasts.R
import com.zenretra.englishpodcasts.base.BaseFragment
import com.zenretra.englishpodcasts.base.ToolbarHelper
import com.zenretra.englishpodcasts.base.event.EventObserver
import com.zenretra.englishpodcasts.base.extensions.hide
import com.zenretra.englishpodcasts.base.extensions.onSingleClick
import com.zenretra.englishpodcasts.base.extensions.show
import com.zenretra.englishpodcasts.databinding.FragmentEpisodeBinding
import com.zenretra.englishpodcasts.domain.const_.Extension
import com.zenretra.englishpodcasts.domain.episodes.Episode
import com.zenretra.englishpodcasts.presentation.analytics.Analytics
import com.zenretra.englishpodcasts.presentation.analytics.ClickAddFavorite
import com.zenretra.englishpodcasts.presentation.analytics.ClickDownload
import com.zenretra.englishpodcasts.presentation.analytics.ClickPlayEpisode
import com.zenretra.englishpodcasts.presentation.analytics.ClickPremium
import com.zenretra.englishpodcasts.presentation.analytics.ClickRemoveFavorite
import com.zenretra.englishpodcasts.presentation.analytics.ClickUnlock
import com.zenretra.englishpodcasts.presentation.analytics.EventParams
import com.zenretra.englishpodcasts.presentation.analytics.InAppReviewCompleted
import com.zenretra.englishpodcasts.presentation.analytics.OpenEpisodeScreen
import com.zenretra.englishpodcasts.presentation.analytics.RewardedAdFailedToLoad
import com.zenretra.englishpodcasts.presentation.analytics.RewardedAdFailedToShow
import com.zenretra.englishpodcasts.presentation.analytics.UserEarnedReward
import com.zenretra.englishpodcasts.presentation.favorites.FavoritesSharedViewModel
import com.zenretra.englishpodcasts.presentation.main.MainSharedViewModel
import com.zenretra.englishpodcasts.presentation.main.player.PlayerController
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.RuntimePermissions
import timber.log.Timber
import java.io.File

@RuntimePermissions
class EpisodeFragment : BaseFragment() {

    companion object {
        const val ID_ARG = "id"
    }

    private var _binding: FragmentEpisodeBinding? = null
    /**
     * Valid only between `onCreateView` and `onDestroyView`. Reading it outside that window throws
     * through `!!`, so every UI helper here assumes a live view.
     */
    private val binding get() = _binding!!

    private val args: EpisodeFragmentArgs by navArgs()
    /**
     * The episode id from the navigation arguments is handed to the view model's constructor
     * through Koin's `parametersOf`, tying each view model instance to one episode.
     */
    private val viewModel: EpisodeViewModel by viewModel { parametersOf(args.id) }
    /**
     * Scoped to the activity, so favorite changes forwarded to it here can be seen by the
     * favorites screen.
     */
    private val favoritesSharedViewModel: FavoritesSharedViewModel by sharedViewModel()

    /**
     * Set in `onViewCreated` by casting the host activity. It stays null if the activity is not a
     * `PlayerController`, and every play or pause call is then skipped through `?.`.
     */
    internal var playerController: PlayerController? = null
    /**
     * Mirrors the favorite button's shown state. The observer sets it from the view model and the
     * click toggles it, so the next click knows whether to add or remove.
     */
    private var isFavoriteChecked = false

    /**
     * -1 means nothing has been enqueued. It is also stored when the `DownloadManager` service
     * could not be obtained.
     */
    private var downloadId: Long = -1
    /**
     * Written by the download status observer, the `mark*` helpers and the shared
     * download-finished event. Read by the play click (local file only when `DOWNLOADED`) and by
     * the download click.
     */
    private var downloadStatus = DownloadStatus.NOT_DOWNLOADED

    /**
     * Replaced with a new instance each time `isPremiumLiveData` emits, in `setupInterstitialAd`.
     */
    private lateinit var interstitialAd: InterstitialAd
    /**
     * True from the moment a rewarded ad load is requested until its first load callback. This
     * guarantees at most one show per request.
     */
    private var needToShowRewardedAd = false
    /**
     * Set when the user earns the reward and cleared when the ad closes. The rewarded action
     * therefore runs only after a full reward and only once per reward.
     */
    internal var isEarnedReward = false


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // `attachToParent` is false because the fragment manager attaches the returned root
        // itself.
        _binding = FragmentEpisodeBinding.inflate(inflater, container, false)
        return binding.root
    }

    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun showOnPermissionDenied() {
        // Reached through the permission helper when storage permission is refused. No download is
        // enqueued in that case.
        Toast.makeText(
            requireContext(),
            getString(R.string.error_need_permission),
            Toast.LENGTH_SHORT
        ).show()
    }


    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun downloadEpisode() {
        // Runs only once permission is granted. If the episode has not loaded yet the value is
        // null and nothing happens.
        viewModel.episodeLiveData.value?.let { episode ->
            val request = DownloadManager.Request(Uri.parse(episode.file))
                .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
                .setTitle(episode.title)

            // `VISIBILITY_VISIBLE` shows the system notification while the download runs.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)

            // Saved as "<episode id>.<MP3 extension>" in the app's podcasts folder. The play click
            // rebuilds exactly this path, so both places must change together.
            val destinationFile = File(
                context?.getExternalFilesDir(Environment.DIRECTORY_PODCASTS),
                "${episode.id}.${Extension.MP3}"
            )

            Timber.d("kek:: file path = ${destinationFile.path}")

            request.setDestinationUri(Uri.fromFile(destinationFile))

            val manager = ContextCompat.getSystemService(
                requireContext(),
                DownloadManager::class.java
            )

            // `enqueue` returns the id that `DownloadManager` assigns. A missing manager leaves
            // -1.
            downloadId = manager?.enqueue(request) ?: -1L

            Timber.d("kek:: ENQUEUE, DOWNLOAD ID = $downloadId")
            // The view model records which episode this download id belongs to.
            viewModel.addEpisodeDownloadInfo(downloadId, episode.id)
            // Marks the episode as in progress at once, so further download clicks are ignored
            // until a status update or the finished event changes it.
            markAsLoading()
        }
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the result to the PermissionsDispatcher helper. It checks `grantResults` for this
        // request code and then calls `downloadEpisode` or `showOnPermissionDenied`.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Logged on every view creation, including a return from the back stack.
        Analytics.sendEvent(OpenEpisodeScreen(mapOf(EventParams.EPISODE_ID to args.id)))
        playerController = activity as? PlayerController

        // Views and click listeners are set up before the observers, because LiveData can deliver
        // a stored value immediately on `observe`, and those handlers write to the bound views.
        setupToolbar()
        setupViews()
        setupViewModel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view on the back stack, so the binding is dropped to
        // release the old views.
        _binding = null
    }

    private fun setupViews() {
        // Header fields are filled from the navigation arguments so the screen is not empty while
        // the episode loads. Blank arguments keep the layout defaults, and `showEpisode` later
        // overwrites all of them.
        if (args.imageSmall.isNotBlank()) {
            Glide.with(this)
                .load(args.imageSmall)
                .transform(
                    CenterCrop(),
                    RoundedCorners(
                        resources.getDimensionPixelSize(R.dimen.corner_radius)
                    )
                )
                .placeholder(R.drawable.img_placeholder)
                .error(R.drawable.img_placeholder)
                .into(binding.ivImage)
        }

        if (args.title.isNotBlank()) {
            binding.tvTitle.text = args.title
        }

        if (args.podcast.isNotBlank()) {
            binding.tvPodcastAndDuration.text = args.podcast
        }

        binding.vgPlay.onSingleClick {
            // With no episode loaded nothing plays, but the click is still logged below.
            viewModel.episodeLiveData.value?.let { episode ->
                val uri = if (downloadStatus == DownloadStatus.DOWNLOADED) {
                    Uri.fromFile(
                        File(
                            context?.getExternalFilesDir(Environment.DIRECTORY_PODCASTS),
                            "${episode.id}.${Extension.MP3}"
                        )
                    )
                } else {
                    Uri.parse(episode.file)
                }
                Timber.i("kek:: ask to play uri = $uri")

                playerController?.play(
                    episode.title,
                    episode.podcast,
                    episode.imageSmall,
                    uri.toString()
                )
            }

            Analytics.sendEvent(
                ClickPlayEpisode(
                    mapOf(
                        EventParams.EPISODE_ID to args.id,
                        EventParams.SCREEN to "episode"
                    )
                )
            )
        }

        binding.btnFavorite.onSingleClick {
            // The icon changes before the view model acts. If the stored value turns out
            // differently, the `isFavoriteLiveData` observer resets both the icon and the flag.
            isFavoriteChecked = if (isFavoriteChecked) {
                uncheckFavorite()
                viewModel.removeFromFavorites()
                Analytics.sendEvent(
                    ClickRemoveFavorite(
                        mapOf(
                            EventParams.EPISODE_ID to args.id,
                            EventParams.SCREEN to "episode"
                        )
                    )
                )
                false
            } else {
                checkFavorite()
                viewModel.addToFavorites()
                Analytics.sendEvent(
                    ClickAddFavorite(
                        mapOf(
                            EventParams.EPISODE_ID to args.id
                        )
                    )
                )
                true
            }
        }

        binding.btnDownload.onSingleClick {
            // Any status except `DOWNLOADED` and `DOWNLOAD_IN_PROGRESS` lets the download start,
            // so a second tap during a download does nothing.
            if (downloadStatus != DownloadStatus.DOWNLOADED &&
                downloadStatus != DownloadStatus.DOWNLOAD_IN_PROGRESS
            ) {
                // Premium users skip the interstitial ad and go straight to the permission check.
                if (viewModel.isPremium()) {
                    startDownload()
                } else {
                    showInterstitialAd()
                }
            }
        }
    }

    private fun showInterstitialAd() {
        // If the ad is ready, playback pauses and the download starts only when the ad closes,
        // with the player resumed first. If no ad is loaded, the download starts immediately, so a
        // missing ad never blocks it.
        if (interstitialAd.isLoaded) {
            interstitialAd.adListener = object : AdListener() {
                override fun onAdClosed() {
                    playerController?.playIfReadyAndPaused()
                    startDownload()
                }
            }
            playerController?.pauseIfReadyAndPlaying()
            interstitialAd.show()
        } else {
            startDownload()
        }
    }

    /**
     * The click is logged on every call, whether or not the permission is then granted.
     */
    internal fun startDownload() {
        downloadEpisodeWithPermissionCheck()
        Analytics.sendEvent(ClickDownload(mapOf(EventParams.EPISODE_ID to args.id)))
    }


    private fun showUnlockDownloadEpisodeDialog() {
        // "Unlock once" loads a rewarded ad and downloads only after the reward is earned.
        // "Premium" navigates to the promo screen.
        val unlockDownloadFragment = UnlockDownloadFragment(object :
            UnlockDownloadFragment.OnClickListener {
            override fun onUnlockOnce() {
                Analytics.sendEvent(ClickUnlock(mapOf(EventParams.SOURCE to "download")))
                loadRewardedAd { startDownload() }
            }

            override fun onPremium() {
                Analytics.sendEvent(ClickPremium(mapOf(EventParams.SOURCE to "download")))
                navController.navigate(R.id.action_episodeFragment_to_promoFragment)
            }
        })
        unlockDownloadFragment.show(parentFragmentManager, unlockDownloadFragment.tag)
    }

    private fun loadRewardedAd(rewardedAction: () -> Unit) {
        // A new `RewardedAd` is built per call. The path is: load → `onRewardedAdLoaded` shows it
        // → opened (overlay hidden, player paused) → reward earned (flag set) → closed (action
        // runs).
        val rewardedAd = RewardedAd(
            requireContext(),
            getString(R.string.ad_unit_id_rewarded_ad)
        )

        val adLoadCallback = object : RewardedAdLoadCallback() {
            override fun onRewardedAdLoaded() {
                // Shows the ad only if this request is still pending and the ad reports loaded.
                // The flag is cleared first so another load callback cannot show it twice.
                if (needToShowRewardedAd && rewardedAd.isLoaded) {
                    needToShowRewardedAd = false
                    val adCallback = object : RewardedAdCallback() {
                        override fun onRewardedAdOpened() {
                            super.onRewardedAdOpened()
                            hideNotCancelableLoading()
                            playerController?.pauseIfReadyAndPlaying()
                        }

                        override fun onRewardedAdClosed() {
                            super.onRewardedAdClosed()
                            // If the user closes the ad before earning the reward, the flag is
                            // still false and the download is skipped. It is reset before the
                            // action so a later close cannot repeat it.
                            if (isEarnedReward) {
                                isEarnedReward = false
                                rewardedAction()
                            }
                        }

                        override fun onUserEarnedReward(reward: RewardItem) {
                            Analytics.sendEvent(UserEarnedReward())
                            hideNotCancelableLoading()
                            isEarnedReward = true
                        }

                        // A show failure removes the overlay but runs no action and shows no
                        // message.
                        override fun onRewardedAdFailedToShow(errorCode: Int) {
                            super.onRewardedAdFailedToShow(errorCode)
                            Analytics.sendEvent(
                                RewardedAdFailedToShow(
                                    mapOf(EventParams.ERROR_CODE to errorCode)
                                )
                            )
                            hideNotCancelableLoading()
                        }
                    }
                    rewardedAd.show(activity, adCallback)
                }
            }

            // A load failure clears the pending flag, removes the blocking overlay and tells the
            // user with a toast.
            override fun onRewardedAdFailedToLoad(errorCode: Int) {
                Analytics.sendEvent(
                    RewardedAdFailedToLoad(
                        mapOf(EventParams.ERROR_CODE to errorCode)
                    )
                )
                needToShowRewardedAd = false
                hideNotCancelableLoading()
                Toast.makeText(
                    requireContext(),
                    getString(R.string.error_failed_load_ad),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        needToShowRewardedAd = true
        rewardedAd.loadAd(AdRequest.Builder().build(), adLoadCallback)

        // The overlay blocks the screen until one of the ad callbacks calls
        // `hideNotCancelableLoading`.
        showNotCancelableLoading()
    }

    private fun showNotCancelableLoading() {
        binding.vgNotCancelableLoading.show()
        // Swallows clicks so the views underneath stay untouchable while loading
        binding.vgNotCancelableLoading.setOnClickListener { }
    }

    internal fun hideNotCancelableLoading() {
        binding.vgNotCancelableLoading.hide()
    }

    private fun setupToolbar() {
        val toolbarHelper = ToolbarHelper(this, binding.episodeToolbar)
        toolbarHelper.setupToolbar(
            getString(R.string.episode_title),
            true
        )
    }

    private fun setupViewModel() {
        // Observers are bound to `viewLifecycleOwner`, so they stop at `onDestroyView` and are
        // registered again with the new view. This matches the binding's lifetime.
        viewModel.loadingLiveData.observe(viewLifecycleOwner) { isLoading ->
            showOrHideLoading(isLoading)
        }

        viewModel.episodeLiveData.observe(viewLifecycleOwner) { episode ->
            showEpisode(episode)
        }

        viewModel.isFavoriteLiveData.observe(viewLifecycleOwner) { isFavorite ->
            isFavoriteChecked = isFavorite
            if (isFavorite) {
                checkFavorite()
            } else {
                uncheckFavorite()
            }
        }

        // Any status other than `DOWNLOADED` or `NOT_DOWNLOADED` is shown as in progress.
        viewModel.downloadStatusLiveData.observe(viewLifecycleOwner) { downloadStatus ->
            this.downloadStatus = downloadStatus
            when (downloadStatus) {
                DownloadStatus.DOWNLOADED -> {
                    markAsDownloaded()
                }

                DownloadStatus.NOT_DOWNLOADED -> {
                    markAsNotDownloaded()
                }

                else -> {
                    markAsLoading()
                }
            }
        }

        // Favorite changes are forwarded to the activity-scoped view model so other screens can
        // update their lists.
        viewModel.onUnfavoriteLiveData.observe(viewLifecycleOwner) { episodeId ->
            favoritesSharedViewModel.setUnfavoriteLiveData(episodeId)
        }

        viewModel.onFavoriteLiveData.observe(viewLifecycleOwner) { episodeId ->
            favoritesSharedViewModel.setFavoriteLiveData(episodeId)
        }

        // Premium users still get an `InterstitialAd` object, just never loaded. The download
        // click checks `viewModel.isPremium()` before it would reach `showInterstitialAd`.
        viewModel.isPremiumLiveData.observe(viewLifecycleOwner) { isPremium ->
            setupInterstitialAd(isPremium)
        }

        viewModel.errorLiveData.observe(
            viewLifecycleOwner,
            EventObserver { message ->
                showError(message)
            }
        )

        viewModel.needShowInAppReviewLiveData.observe(viewLifecycleOwner) { needToShow ->
            if (needToShow) showInAppReview()
        }

        // This shared event carries the id of an episode whose download finished. Only this
        // screen's episode id switches the button to downloaded.
        MainSharedViewModel.onEpisodeDownloadedLiveData.observe(
            viewLifecycleOwner,
            EventObserver { episodeId ->
                if (episodeId == args.id) {
                    downloadStatus = DownloadStatus.DOWNLOADED
                    markAsDownloaded()
                }
            }
        )
    }

    /**
     * Requests review info, launches the review flow only if that request succeeded, and logs an
     * event only if the flow completes successfully. Failures at either step are silent.
     */
    private fun showInAppReview() {
        context?.let {
            val reviewManager = ReviewManagerFactory.create(it)
            val request = reviewManager.requestReviewFlow()
            activity?.let { activity ->
                request.addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        val reviewInfo = task.result

                        val flow = reviewManager.launchReviewFlow(activity, reviewInfo)
                        flow.addOnCompleteListener { flowTask ->
                            if (flowTask.isSuccessful) {
                                Analytics.sendEvent(InAppReviewCompleted())
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Reached only when the view model emits a premium flag, so `interstitialAd` must not be
     * touched before that first emission.
     */
    private fun setupInterstitialAd(isPremium: Boolean) {
        interstitialAd = InterstitialAd(requireContext())
        interstitialAd.adUnitId = getString(R.string.ad_unit_id_on_download_interstitial)
        if (!isPremium) {
            interstitialAd.loadAd(AdRequest.Builder().build())
        }
    }

    private fun checkFavorite() {
        binding.btnFavorite.icon =
            ContextCompat.getDrawable(requireContext(), R.drawable.ic_episode_favorite_red)
        binding.btnFavorite.iconTint =
            ContextCompat.getColorStateList(requireContext(), R.color.red_FB613F)
    }

    private fun uncheckFavorite() {
        binding.btnFavorite.icon =
            ContextCompat.getDrawable(requireContext(), R.drawable.ic_main_favorite)
        binding.btnFavorite.iconTint =
            ContextCompat.getColorStateList(requireContext(), R.color.text_3)
    }

    /**
     * Each `mark*` helper updates the shared `downloadStatus` and the button's icon, tint and
     * label together, so the field and the UI do not drift apart.
     */
    private fun markAsDownloaded() {
        downloadStatus = DownloadStatus.DOWNLOADED
        binding.btnDownload.icon =
            ContextCompat.getDrawable(requireContext(), R.drawable.ic_episode_downloaded_green)
        binding.btnDownload.iconTint =
            ContextCompat.getColorStateList(requireContext(), R.color.green_7BC561)
        binding.btnDownload.text = getString(R.string.episode_state_downloaded)
    }

    private fun markAsNotDownloaded() {
        downloadStatus = DownloadStatus.NOT_DOWNLOADED
        binding.btnDownload.icon =
            ContextCompat.getDrawable(requireContext(), R.drawable.ic_main_download)
        binding.btnDownload.iconTint =
            ContextCompat.getColorStateList(requireContext(), R.color.text_3)
        binding.btnDownload.text = getString(R.string.episode_state_download)
    }

    private fun markAsLoading() {
        downloadStatus = DownloadStatus.DOWNLOAD_IN_PROGRESS
        binding.btnDownload.icon =
            ContextCompat.getDrawable(requireContext(), R.drawable.ic_episode_loading_yellow)
        binding.btnDownload.iconTint =
            ContextCompat.getColorStateList(requireContext(), R.color.yellow_FBC02D)
        binding.btnDownload.text = getString(R.string.episode_state_loading)
    }


    private fun showEpisode(episode: Episode) {
        Glide.with(this)
            .load(episode.imageSmall)
            .transform(
                CenterCrop(),
                RoundedCorners(
                    resources.getDimensionPixelSize(R.dimen.corner_radius)
                )
            )
            .placeholder(R.drawable.img_placeholder)
            .error(R.drawable.img_placeholder)
            .into(binding.ivImage)

        binding.tvTitle.text = episode.title

        // Integer division truncates. For example, 150 gives 2 and 59 gives 0.
        val minutes = episode.duration / 60

        val minutesString =
            resources.getQuantityString(R.plurals.podcast_episodes_minutes, minutes, minutes)

        binding.tvPodcastAndDuration.text = resources.getString(
            R.string.podcast_episodes_description,
            episode.podcast,
            minutesString
        )


        // The episode content is HTML and is rendered into styled text in legacy mode.
        binding.tvContent.text = HtmlCompat.fromHtml(episode.content, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }
}
