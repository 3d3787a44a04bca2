/*
 * Hosts navigation, the bottom mini-player, billing and a banner ad, and implements
 * PlayerController and BillingController by forwarding calls to MediaPlayerService and
 * BillingManager. Playback commands reach the service as intents through startService. The bound
 * service instance, attached in onStart and released in onStop, reports back through an
 * ActivityCallback that updates playerState and the player views. Billing results and finished
 * downloads go into MainActivityViewModel, whose LiveData streams set playback speed, ad
 * visibility and player margins. onCreate records any pending push episode, and onStart opens it
 * once navController has been looked up.
 */
package com.zenretra.englishpodcasts.presentation.main

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.util.DisplayMetrics
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.zenretra.englishpodcasts.R
import com.zenretra.englishpodcasts.base.event.EventObserver
import com.zenretra.englishpodcasts.base.extensions.getDp
import com.zenretra.englishpodcasts.base.extensions.hide
import com.zenretra.englishpodcasts.base.extensions.show
import com.zenretra.englishpodcasts.databinding.ActivityMainBinding
import com.zenretra.englishpodcasts.domain.player.Speed
import com.zenretra.englishpodcasts.presentation.analytics.Analytics
import com.zenretra.englishpodcasts.presentation.analytics.BillingErrorMessage
import com.zenretra.englishpodcasts.presentation.analytics.ClickDay1Notification
import com.zenretra.englishpodcasts.presentation.analytics.EventParams
import com.zenretra.englishpodcasts.presentation.billing.BillingManager
import com.zenretra.englishpodcasts.presentation.episode.EpisodeFragment
import com.zenretra.englishpodcasts.presentation.main.player.PlayerController
import com.zenretra.englishpodcasts.presentation.player.MediaPlayerService
import com.zenretra.englishpodcasts.presentation.promo.SaleFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

private const val EPISODE_ID_DEFAULT = -1L

class MainActivity : AppCompatActivity(), PlayerController, BillingController {

    companion object {
        /**
         * Intent extra key; checkIntent looks only at whether it is present and ignores its value.
         */
        const val LOG_CLICK_DAY_1_NOTIFICATION = "logClickDay1Notification"
    }

    /**
     * Mirrors the last state the service reported; only PLAYING and PAUSED let the play/pause
     * button send a command.
     */
    enum class PlayerState {
        LOADING, PLAYING, PAUSED, STOPPED
    }

    private lateinit var binding: ActivityMainBinding
    private lateinit var navController: NavController
    private val viewModel: MainActivityViewModel by viewModel()
    private lateinit var billingManager: BillingManager
    /**
     * Set by the billing cancel callback and consumed in onResume, which shows the sale dialog
     * once.
     */
    private var needShowSaleFragment = false
    private var bound = false
    /**
     * Records that pauseIfReadyAndPlaying paused playback, so playIfReadyAndPaused resumes only
     * playback it paused itself; every playIfReadyAndPaused call clears it.
     */
    private var wasPlayingBeforePopup = false
    /**
     * Assigned only in onServiceConnected; the methods that call it directly need the connection
     * to have happened first.
     */
    lateinit var playerService: MediaPlayerService
    private var playerState = PlayerState.STOPPED

    private var episodeIdFromPush = EPISODE_ID_DEFAULT

    private lateinit var adView: AdView
    /**
     * The global layout listener fires on every layout pass; this flag makes the banner load only
     * on the first pass.
     */
    private var initialLayoutComplete = false

    /**
     * Receives DownloadManager completions for every download. Only an id whose row reports
     * STATUS_SUCCESSFUL reaches the view model, and the view model ignores ids it holds no record
     * for.
     */
    private val onDownloadCompleted: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Timber.i("kek:: download completed")
            //Fetching the download id received with the broadcast
            val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
            // If the system service is unavailable, the broadcast is dropped.
            val dm = ContextCompat.getSystemService(
                this@MainActivity,
                DownloadManager::class.java
            ) ?: return
            //Checking the status of the download with this id
            val query = DownloadManager.Query().setFilterById(id)
            val c = dm.query(query)
            // moveToFirst is false when no row matches the id; nothing is reported then.
            if (c.moveToFirst()) {
                val status: Int =
                    c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS))
                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    viewModel.handleSuccessfulDownload(id)
                }
            }
            c.close()
        }
    }

    private fun setupReceiver() {
        // Registered in onCreate and unregistered in onDestroy, so completions that arrive while
        // the activity is stopped are still handled.
        registerReceiver(onDownloadCompleted, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
    }

    /**
     * Turns the container width into dp for an anchored adaptive banner. A container that has not
     * been laid out yet has width 0, so the screen width is used instead. Example: 1080 px at
     * density 2.75 gives 392.7, which truncates to 392 dp.
     */
    private fun getAdSize(): AdSize {
        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val density = outMetrics.density
        var adWidthPixels = binding.adViewContainer.width.toFloat()
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }
        val adWidth = (adWidthPixels / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The push episode id is only stored here; onStart navigates to it after navController
        // exists.
        processIntent()
        checkIntent()

        setupBilling()
        setupPlayer()
        setupViewModel()
        setupReceiver()

        // A new GUID is written on every onCreate, including recreation after a configuration
        // change.
        viewModel.generateSessionGuid()
    }

    override fun onStart() {
        super.onStart()
        navController = findNavController(R.id.nav_host_fragment)
        val intent = Intent(this, MediaPlayerService::class.java)
        Timber.d("kek:: bind service")
        // BIND_AUTO_CREATE creates the service if needed. The connection callback arrives later,
        // so playerService is not set when this call returns.
        bindService(intent, connection, Context.BIND_AUTO_CREATE)
        navigateToEpisodeScreenFromPushIntentIfNeeded()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // navController was already set by an earlier onStart, so navigation happens at once. An
        // intent without "episode_id" resets the pending id to the default.
        episodeIdFromPush = getEpisodeIdFromPushIntent(intent)
        navigateToEpisodeScreenFromPushIntentIfNeeded()
    }

    override fun onResume() {
        super.onResume()

        // Deferring to onResume means show() commits its fragment transaction while the activity
        // is resumed.
        if (needShowSaleFragment) {
            val saleFragment = SaleFragment(object : SaleFragment.OnClickListener {
                override fun onBuyPremiumWithSale() {
                    billingManager.purchasePremiumDiscount50()
                }
            }).also {
                it.show(supportFragmentManager, it.tag)
            }
            needShowSaleFragment = false
            // With the stored flag false, later cancellations no longer set needShowSaleFragment
            // unless the flag is set true again.
            viewModel.setPurchaseCanceledFirstTime(false)
        }
    }

    override fun onStop() {
        super.onStop()
        // Playback that was started through startService keeps running after unbinding.
        unbindService(connection)
        // Reset here because onServiceDisconnected is not called for a normal unbindService.
        bound = false
    }

    override fun onDestroy() {
        // The work request is enqueued with WorkManager, so it runs apart from this activity's
        // lifecycle.
        val stopServiceWorkRequest = OneTimeWorkRequest.from(StopMediaPlayerWorker::class.java)
        WorkManager.getInstance(this).enqueue(stopServiceWorkRequest)
        unregisterReceiver(onDownloadCompleted)
        super.onDestroy()
    }

    private fun processIntent() {
        intent.extras?.let {
            if (it.containsKey("episode_id")) {
                episodeIdFromPush = getEpisodeIdFromPushIntent(intent)
            }
        }
    }

    private fun checkIntent() {
        intent.extras?.let {
            if (it.containsKey(LOG_CLICK_DAY_1_NOTIFICATION)) {
                Analytics.sendEvent(ClickDay1Notification())
            }
        }
    }

    /**
     * Example: the extra "episode_id" = "42" returns 42L.
     */
    private fun getEpisodeIdFromPushIntent(intent: Intent?): Long {
        var episodeId = EPISODE_ID_DEFAULT
        intent?.extras?.let {
            // The push extra arrives as a String. If it is absent, the result stays
            // EPISODE_ID_DEFAULT.
            episodeId = it.getString("episode_id")?.toLong() ?: EPISODE_ID_DEFAULT
        }
        return episodeId
    }

    private fun navigateToEpisodeScreenFromPushIntentIfNeeded() {
        // EPISODE_ID_DEFAULT means no pending episode. The id is reset after navigating so later
        // onStart calls do not open the episode again.
        if (episodeIdFromPush != EPISODE_ID_DEFAULT) {
            navController.navigate(
                R.id.action_global_episodeFragment,
                bundleOf(EpisodeFragment.ID_ARG to episodeIdFromPush)
            )
            episodeIdFromPush = EPISODE_ID_DEFAULT
        }
    }

    private fun setupBilling() {
        billingManager =
            BillingManager(this@MainActivity, object : BillingManager.Callback {
                override fun onConnected() {
                    // Purchases are checked each time the billing connection is established.
                    billingManager.checkPurchases()
                }

                override fun onDisconnected() {

                }

                override fun onPremiumPriceLoaded(price: String) {
                    viewModel.savePremiumPrice(price)
                }

                override fun onPremiumDiscount50PriceLoaded(price: String) {
                    viewModel.savePremiumSalePrice(price)
                }

                override fun onPurchaseNotConfirmed() {
                    // This writes prefs only; isPremiumLiveData is emitted once in the view
                    // model's init, so ads and margins do not change on this call.
                    viewModel.setPremium(false)
                }

                override fun onItemAlreadyOwn() {
                    viewModel.setPremium(true)
                    adView.hide()
                    navController.navigate(R.id.action_global_mainFragment)
                }

                // skus is ignored; any successful purchase is treated as premium, which hides the
                // banner and returns to the main screen.
                override fun onPurchaseSuccessful(skus: List<String>) {
                    viewModel.setPremium(true)
                    adView.hide()
                    navController.navigate(R.id.action_global_mainFragment)
                }

                override fun onPurchaseCanceled() {
                    if (viewModel.isPurchaseCanceledFirstTime()) {
                        //mark for showing the sale fragment later, in onResume
                        needShowSaleFragment = true
                    }
                }

                // The message is logged, sent to analytics and shown as a long toast.
                override fun onError(message: String) {
                    Timber.e("kek:: onError = $message")
                    Analytics.sendEvent(BillingErrorMessage(mapOf(EventParams.MESSAGE to message)))
                    Toast.makeText(this@MainActivity, message, Toast.LENGTH_LONG)
                        .show()
                }
            })
        billingManager.setupBilling()
    }

    private val connection: ServiceConnection = object : ServiceConnection {
        // The binder is cast to MediaPlayerBinder, so this connection works only with that
        // service's binder. playerService must be assigned before loadPlayerSettings, because the
        // speed observer calls playerService.speed.
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            Timber.d("kek:: onServiceConnected")
            playerService =
                (service as MediaPlayerService.MediaPlayerBinder).getService()
            bound = true
            setupCallback()
            viewModel.loadPlayerSettings()
        }

        // Called only when the connection is lost unexpectedly, not after unbindService.
        override fun onServiceDisconnected(name: ComponentName) {
            Timber.d("kek:: onServiceDisconnected")
            bound = false
        }
    }

    /**
     * Keeps playerState and the play/pause, loading and seek views in step with what the service
     * reports. onLoading hides the buttons behind a progress indicator until onPlay or onPause
     * arrives.
     */
    fun setupCallback() {
        playerService.setCallback(object : MediaPlayerService.ActivityCallback {
            override fun onLoading() {
                playerState = PlayerState.LOADING
                binding.includePlayer.playerLoading.show()
                binding.includePlayer.vgPlayPauseIcons.hide()
            }

            override fun onPlay() {
                playerState = PlayerState.PLAYING
                binding.includePlayer.vgPlayPauseIcons.show()
                binding.includePlayer.ivPause.show()
                binding.includePlayer.ivPlay.hide()
                binding.includePlayer.playerLoading.hide()
            }

            override fun onPause() {
                playerState = PlayerState.PAUSED
                binding.includePlayer.vgPlayPauseIcons.show()
                binding.includePlayer.ivPlay.show()
                binding.includePlayer.ivPause.hide()
                binding.includePlayer.playerLoading.hide()
            }

            // The icons are reset to "play" before the player is hidden, so the next showPlayer
            // starts from that state.
            override fun onStop() {
                playerState = PlayerState.STOPPED
                binding.includePlayer.ivPlay.show()
                binding.includePlayer.ivPause.hide()

                hidePlayer()
            }

            override fun onError() {
                Toast.makeText(
                    this@MainActivity,
                    getString(R.string.error_file_not_exists),
                    Toast.LENGTH_LONG
                )
                    .show()
            }

            override fun setDuration(duration: Int) {
                // The seek bar works in whole seconds. Example: a duration of 125500 ms gives max
                // 125.
                binding.includePlayer.seekBar.max = duration / 1000
            }

            override fun updatePosition(position: Int) {
                // Example: 61999 ms gives progress 61. Animated setProgress exists only on API 24
                // and newer.
                val position = position / 1000
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    binding.includePlayer.seekBar.setProgress(position, true)
                } else {
                    binding.includePlayer.seekBar.progress = position
                }
            }
        })
    }

    override fun play(episode: String, podcast: String, image: String, file: String) {
        binding.includePlayer.tvTitle.text = episode
        // The title is set and the player shown before the service receives the source.
        showPlayer()
        startService(MediaPlayerService.playSourceIntent(this, episode, podcast, image, file))
    }

    /**
     * Paired with pauseIfReadyAndPlaying around a popup; both call playerService directly, so they
     * need a connected service.
     */
    override fun playIfReadyAndPaused() {
        Timber.d("kek:: playIfNotPaused:: wasPlayingBeforePopup = $wasPlayingBeforePopup")
        if (wasPlayingBeforePopup) {
            if (playerService.isReadyAndNotPlaying()) {
                startService(MediaPlayerService.playIntent(this))
            }
        }
        wasPlayingBeforePopup = false
    }

    override fun pause() {
        startService(MediaPlayerService.pauseIntent(this))
    }

    override fun pauseIfReadyAndPlaying() {
        Timber.d("kek:: pauseIfPlaying")
        if (playerService.isReadyAndPlaying()) {
            wasPlayingBeforePopup = true
            startService(MediaPlayerService.pauseIntent(this))
        }
    }

    override fun resume() {
        startService(MediaPlayerService.playIntent(this))
    }

    override fun stop() {
        startService(MediaPlayerService.stopIntent(this))
    }

    override fun purchase() {
        billingManager.purchasePremium()
    }

    override fun purchaseWithSale() {
        billingManager.purchasePremiumDiscount50()
    }

    override fun restorePurchases() {
        billingManager.restorePurchases()
    }

    private fun setupPlayer() {
        // Returning true consumes every touch, so the seek bar only displays progress and cannot
        // be dragged.
        binding.includePlayer.seekBar.setOnTouchListener { _, _ -> true }
        binding.includePlayer.vgPlayPause.setOnClickListener {
            // The icons switch at once instead of waiting for the service's onPlay or onPause
            // callback. In LOADING or STOPPED no command is sent, and the state is recorded to
            // Crashlytics instead.
            when (playerState) {
                PlayerState.PLAYING -> {
                    pause()
                    binding.includePlayer.ivPause.hide()
                    binding.includePlayer.ivPlay.show()
                }
                PlayerState.PAUSED -> {
                    resume()
                    binding.includePlayer.ivPlay.hide()
                    binding.includePlayer.ivPause.show()
                }
                else -> FirebaseCrashlytics.getInstance()
                    .recordException(RuntimeException("Unknown player state = $playerState"))
            }
        }

        binding.includePlayer.vgReplay.setOnClickListener {
            playerService.replay()
        }

        binding.includePlayer.vgForward.setOnClickListener {
            playerService.forward()
        }

        binding.includePlayer.vgMore.setOnClickListener {
            PlayerMenuFragment(object : PlayerMenuFragment.OnClickListener {
                override fun onPlaybackSpeed() {
                    openPlaybackSpeedMenu()
                }

                override fun onClosePlayer() {
                    // Calls the bound service directly, unlike stop(), which sends an intent.
                    playerService.stop()
                }

            }).also { it.show(supportFragmentManager, it.tag) }
        }
    }

    fun openPlaybackSpeedMenu() {
        PlaybackSpeedMenuFragment(object : PlaybackSpeedMenuFragment.OnClickListener {
            override fun onPlaybackSpeed(speed: Speed) {
                // The speed is saved before it is applied, so loadPlayerSettings restores it on
                // the next service connection.
                viewModel.savePlaybackSpeed(speed)

                playerService.speed(speed)
            }

        }).also { it.show(supportFragmentManager, it.tag) }
    }

    private fun setupViewModel() {
        with(viewModel) {
            speedPlaybackLiveData.observe(this@MainActivity, EventObserver {
                // The stored Float is turned back into a Speed by Speed.parse before it is
                // applied.
                playerService.speed(Speed.parse(it))
            })

            // Runs for each premium value emitted; a recreated activity receives the latest value
            // again and builds its own ad view.
            isPremiumLiveData.observe(this@MainActivity) {
                setupAdView(it)
                setPlayerMargins(it)
            }

            onEpisodeAddedToDownloadsLiveData.observe(this@MainActivity, EventObserver {
                MainSharedViewModel.addDownloadedEpisode(it)
            })
        }
    }

    /**
     * For non-premium users an AdView is created and loading waits for the first layout, so
     * getAdSize can read the container's measured width. Premium users get a hidden container and
     * no AdView.
     */
    private fun setupAdView(isPremiumSubscription: Boolean) {
        if (!isPremiumSubscription) {
            adView = AdView(this)
            binding.adViewContainer.addView(adView)
            binding.adViewContainer.viewTreeObserver.addOnGlobalLayoutListener {
                if (!initialLayoutComplete) {
                    initialLayoutComplete = true
                    loadBanner()
                }
            }
        } else {
            binding.adViewContainer.hide()
        }
    }

    private fun loadBanner() {
        // The unit id and size are set before loadAd, as the Mobile Ads SDK requires.
        adView.adUnitId = getString(R.string.ad_unit_id_main_bottom_banner)
        adView.adSize = getAdSize()

        // Create an ad request.
        val adRequest = AdRequest.Builder().build()

        adView.loadAd(adRequest)
    }

    /**
     * Only non-premium users get 8 dp start, end and bottom margins; premium users keep the
     * layout's own margins. If the params are not LinearLayout params, the cast yields null and
     * nothing changes.
     */
    private fun setPlayerMargins(isPremiumSubscription: Boolean) {
        if (!isPremiumSubscription) {
            (binding.includePlayer.vgPlayer.layoutParams as? LinearLayout.LayoutParams?)?.let { params ->
                8f.getDp().let {
                    params.marginStart = it
                    params.marginEnd = it
                    params.bottomMargin = it
                }
                binding.includePlayer.vgPlayer.layoutParams = params
            }
        }
    }

    private fun showPlayer() {
        binding.includePlayer.vgPlayer.show()
    }

    private fun hidePlayer() {
        binding.includePlayer.vgPlayer.hide()
    }
}
