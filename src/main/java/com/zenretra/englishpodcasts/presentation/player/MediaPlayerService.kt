/*
 * Plays one podcast episode at a time in a service that is both started by intents from the
 * companion's builders and bound through MediaPlayerBinder for direct calls. A play-source intent
 * resets the single MediaPlayer and prepares the new URI asynchronously. onPrepared then starts
 * playback, reports the duration and launches a main-thread coroutine that pushes the position to
 * the registered ActivityCallback every 500 ms. Each non-null start command also loads the cover
 * image with Glide and posts a media-style foreground notification whose buttons send the same
 * intents back here. Stop, completion and errors reset the player, cancel the progress job and
 * image load, and drop the foreground state.
 */
package com.zenretra.englishpodcasts.presentation.player

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.Binder
import android.os.Build
import android.os.IBinder

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.zenretra.englishpodcasts.R
import com.zenretra.englishpodcasts.domain.player.Speed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import timber.log.Timber

// region Service companion
class MediaPlayerService : Service(), MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener {

    /**
     * Playback state and episode metadata live here rather than in the instance, so they belong to
     * the process and are shared by any service instance, not only the one running now.
     */
    companion object {
        private const val ACTION_PLAY_SOURCE = "com.zenretra.action.PLAY_SOURCE"
        private const val ACTION_PLAY = "com.zenretra.action.PLAY"
        private const val ACTION_PAUSE = "com.zenretra.action.PAUSE"
        private const val ACTION_STOP = "com.zenretra.action.STOP"
        private const val ACTION_REPLAY = "com.zenretra.action.REPLAY"
        private const val ACTION_FORWARD = "com.zenretra.action.FORWARD"
        private const val URI = "uri"

        private const val FOREGROUND_SERVICE_ID = 100
        private const val MEDIA_PLAYER_CHANNEL_ID = "media_player_channel_id"

        private const val REPLAY_OFFSET = -5000
        private const val FORWARD_OFFSET = 10000

        /**
         * Becomes true only in onPrepared and false on a new source or in
         * stopMediaPlayerAndService; play, pause and seekTo do nothing while it is false.
         */
        private var isMediaPlayerPrepared = false
        private var episode: String = ""
        private var podcast: String = ""
        private var image: String = ""

        /**
         * Only the file URI travels inside the intent. Episode, podcast and image are written to
         * the companion when the intent is built, so the notification shows whatever was built
         * last, even if this intent is never sent.
         */
        fun playSourceIntent(context: Context, episode: String, podcast: String, image: String, file: String): Intent {
            return Intent(context, MediaPlayerService::class.java).apply {
                putExtra(URI, file)
                action = ACTION_PLAY_SOURCE
                this@Companion.episode = episode
                this@Companion.podcast = podcast
                this@Companion.image = image
            }
        }

        fun playIntent(context: Context): Intent {
            return Intent(context, MediaPlayerService::class.java).apply {
                action = ACTION_PLAY
            }
        }

        fun pauseIntent(context: Context): Intent {
            return Intent(context, MediaPlayerService::class.java).apply {
                action = ACTION_PAUSE
            }
        }

        fun stopIntent(context: Context): Intent {
            return Intent(context, MediaPlayerService::class.java).apply {
                action = ACTION_STOP
            }
        }

        fun replayIntent(context: Context): Intent {
            return Intent(context, MediaPlayerService::class.java).apply {
                action = ACTION_REPLAY
            }
        }

        fun forwardIntent(context: Context): Intent {
            return Intent(context, MediaPlayerService::class.java).apply {
                action = ACTION_FORWARD
            }
        }

        /**
         * Carries the same ACTION_STOP as stopIntent, so Close in the notification is handled
         * exactly like a stop.
         */
        fun closeIntent(context: Context): Intent {
            return Intent(context, MediaPlayerService::class.java).apply {
                action = ACTION_STOP
            }
        }
    }
//endregion

    //region Callback
    interface ActivityCallback {
        fun onPlay()
        fun onPause()
        fun onStop()
        fun onError()
        fun onLoading()
        /**
         * Receives positions in milliseconds, from the 500 ms ticker while playing and right after
         * each accepted seek.
         */
        fun updatePosition(position: Int)
        /**
         * Gets the track length in milliseconds after preparation, and 0 when a new source starts
         * loading or playback stops.
         */
        fun setDuration(duration: Int)
    }
    //endregion

    inner class MediaPlayerBinder : Binder() {
        /**
         * Hands bound clients the running instance so they can call setCallback, seekTo, speed and
         * stop directly.
         */
        fun getService(): MediaPlayerService = this@MediaPlayerService
    }

    private val binder = MediaPlayerBinder()

    /**
     * Single listener set by setCallback and cleared in onDestroy; every call goes through a safe
     * call, so events are simply dropped while none is registered.
     */
    private var callback: ActivityCallback? = null

    private var speed = Speed.DEFAULT

    private var mediaPlayer: MediaPlayer? = null
    private var progressJob: Job? = null
    /** The notification's pending image load; a newer command or a stop cancels it. */
    private var notificationTarget: CustomTarget<Bitmap>? = null

    // region Service lifecycle
    override fun onBind(intent: Intent?): IBinder? {
        return binder
    }

    /**
     * A null intent returns START_NOT_STICKY without touching the player; every other intent ends
     * with START_STICKY.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Timber.d("kek:: onStartCommand")
        if (intent == null) {
            return START_NOT_STICKY
        }

        // Creates the player only on the first command; later commands reuse the same instance
        // until onDestroy releases it.
        createMediaPlayer()
        // Runs for every action, including stop; the notification is posted later, once Glide
        // delivers the image or falls back to the launcher icon, unless a stop comes first.
        startForeground(intent)

        Timber.d("kek:: action = ${intent.action}")
        when (intent.action) {
            ACTION_PLAY_SOURCE -> {
                Timber.i("kek:: playSource:: stop and reset")
                // setDataSource is valid only in the Idle state, and reset returns the player
                // there whatever it was doing before.
                mediaPlayer?.stop()
                mediaPlayer?.reset()
                isMediaPlayerPrepared = false
                // Stops the old track's ticker so its positions no longer reach the callback while
                // the new source loads.
                progressJob?.cancel()
                callback?.setDuration(0)

                Timber.d("kek:: set source = ${intent.extras?.getString(URI)}")
                try {
                    mediaPlayer?.setDataSource(intent.extras?.getString(URI))
                    Timber.i("kek:: prepareAsync")
                    // prepareAsync returns at once; playback actually begins in onPrepared, and
                    // onLoading lets the UI show the wait meanwhile.
                    mediaPlayer?.prepareAsync()

                    callback?.onLoading()
                } catch (error: Throwable) {
                    Timber.e(error)
                    FirebaseCrashlytics.getInstance().recordException(error)
                    callback?.onError()
                    callback?.onStop()
                }
            }
            ACTION_PLAY -> {
                Timber.i("kek:: start")
                // Play pressed while the source is still preparing is ignored; onPrepared starts
                // playback on its own anyway.
                if (isMediaPlayerPrepared) {
                    mediaPlayer?.start()
                    callback?.onPlay()
                    launchProgressJob()
                    // Called after start because setupSpeedPlayback writes the speed to the player
                    // only while it is playing.
                    setupSpeedPlayback()
                }
            }
            ACTION_PAUSE -> {
                Timber.i("kek:: pause")
                if (isMediaPlayerPrepared) {
                    mediaPlayer?.pause()
                    callback?.onPause()
                    progressJob?.cancel()
                }
            }
            ACTION_STOP -> {
                Timber.i("kek:: stop")
                stopForeground(false)
                stop()
            }
            ACTION_REPLAY -> {
                Timber.i("kek:: replay")
                // Position 62000 ms seeks to 57000 ms here, and to 72000 ms in the forward branch;
                // seekTo drops both before preparation.
                val passedTime = mediaPlayer?.currentPosition ?: 0
                seekTo(passedTime + REPLAY_OFFSET)
            }
            ACTION_FORWARD -> {
                Timber.i("kek:: forward")
                val passedTime = mediaPlayer?.currentPosition ?: 0
                seekTo(passedTime + FORWARD_OFFSET)
            }
            else -> {
                Timber.w("kek:: unknown action")
            }
        }
        return START_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()
        Timber.d("kek:: onDestroy")
        // Frees the native player; a later start command creates a fresh one through
        // createMediaPlayer.
        mediaPlayer?.release()
        mediaPlayer = null
        callback = null
    }
    //endregion

    // region MediaPlayer Listeners
    override fun onPrepared(mp: MediaPlayer?) {
        Timber.i("kek:: onPrepared, start")
        // Set before start so that seekTo, play and pause are accepted from this point on.
        isMediaPlayerPrepared = true
        mp?.start()
        callback?.onPlay()
        callback?.setDuration(mp?.duration ?: 0)
        launchProgressJob()
        setupSpeedPlayback()
    }

    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        Timber.e("kek:: onError, what = $what, extra = $extra")
        FirebaseCrashlytics.getInstance().recordException(RuntimeException("mediaPlayer.onError, what = $what, extra = $extra"))
        callback?.onError()
        stop()
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion for it.
        return true
    }

    override fun onCompletion(mp: MediaPlayer?) {
        Timber.i("kek:: onCompletion")
        // Reaching the end of the track stops the whole service, so the notification goes away
        // too.
        stop()
    }
    // endregion

    fun setCallback(callback: ActivityCallback) {
        this.callback = callback
    }

    fun isReadyAndPlaying(): Boolean {
        return mediaPlayer?.isPlaying ?: false
    }

    /**
     * True for any existing player that is not playing, whether paused, still preparing or reset;
     * false only when no player exists.
     */
    fun isReadyAndNotPlaying(): Boolean {
        return mediaPlayer?.let {
            !it.isPlaying
        } ?: false
    }

    /**
     * The default of -5000 ms moves back five seconds; bound clients may pass any other offset.
     */
    fun replay(ms: Int = REPLAY_OFFSET) {
        val passedTime = (mediaPlayer?.currentPosition ?: 0)
        seekTo(passedTime + ms)
    }

    fun forward(ms: Int = FORWARD_OFFSET) {
        val passedTime = (mediaPlayer?.currentPosition ?: 0)
        seekTo(passedTime + ms)
    }

    /**
     * Calls it if we already have source. Else it will be ignored
     */
    fun seekTo(ms: Int) {
        // Calls made before preparation are dropped silently. Accepted seeks push the position to
        // the callback at once instead of waiting for the next 500 ms tick.
        if (isMediaPlayerPrepared) {
            mediaPlayer?.seekTo(ms)
            callback?.updatePosition(mediaPlayer?.currentPosition ?: 0)
        }
    }

    fun speed(speed: Speed) {
        Timber.i("kek:: set speed = $speed")
        // Stored even when nothing is playing, so the next start or prepare applies it through
        // setupSpeedPlayback.
        this.speed = speed
        setupSpeedPlayback()
    }

    /**
     * Shared by ACTION_STOP, onError, onCompletion and bound clients; the UI is told to stop and
     * its duration is reset to 0.
     */
    fun stop() {
        stopMediaPlayerAndService()
        callback?.onStop()
        callback?.setDuration(0)
    }

    // region Private
    private fun createMediaPlayer() {
        if (mediaPlayer == null) {
            Timber.i("kek:: create and setup mediaPlayer")
            mediaPlayer = MediaPlayer().apply {
                setAudioAttributes(AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build()
                )
                // These listeners route preparation, error and completion events to the overrides
                // in this service.
                setOnPreparedListener(this@MediaPlayerService)
                setOnErrorListener(this@MediaPlayerService)
                setOnCompletionListener(this@MediaPlayerService)
            }
        }
    }

    private fun startForeground(intent: Intent) {
        createNotificationChannel()
        // Clears the previous load first, so an older image cannot post a notification that
        // overwrites the one for this command.
        Glide.with(this).clear(notificationTarget)
        notificationTarget = Glide.with(this)
            .asBitmap()
            .load(image)
            .into(object : CustomTarget<Bitmap>() {
                override fun onLoadCleared(placeholder: Drawable?) = Unit

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // The captured intent decides which play or pause button the notification
                    // shows.
                    createNotification(intent, resource)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    // Falls back to the launcher drawable; if that drawable is missing the bitmap
                    // is null and no large icon is set.
                    createNotification(intent, ContextCompat.getDrawable(this@MediaPlayerService, R.drawable.img_launcher)?.toBitmap())
                }
            })
    }

    private fun createNotification(intent: Intent, bitmap: Bitmap?) {
        // All five PendingIntents use request code 0 but carry different actions, and
        // PendingIntents are matched by Intent.filterEquals, which compares actions, so they stay
        // distinct.
        val pauseIntent = pauseIntent(this).let { pauseIntent ->
            PendingIntent.getService(this, 0, pauseIntent, 0)
        }

        val playIntent = playIntent(this).let { playIntent ->
            PendingIntent.getService(this, 0, playIntent, 0)
        }

        val replayIntent = replayIntent(this).let { replayIntent ->
            PendingIntent.getService(this, 0, replayIntent, 0)
        }

        val forwardIntent = forwardIntent(this).let { forwardIntent ->
            PendingIntent.getService(this, 0, forwardIntent, 0)
        }

        val closeIntent = closeIntent(this).let { closeIntent ->
            PendingIntent.getService(this, 0, closeIntent, 0)
        }

        // Source and play commands show Pause because playback is starting. Replay and forward
        // leave the state unchanged, so they ask the player, and tapping Forward while paused
        // keeps Play. Pause, stop and unknown actions show Play.
        val playOrPauseAction = when (intent.action) {
            ACTION_PLAY_SOURCE, ACTION_PLAY -> {
                NotificationCompat.Action.Builder(R.drawable.ic_notification_pause_24dp, "Pause", pauseIntent).build()
            }
            ACTION_REPLAY, ACTION_FORWARD -> {
                if (mediaPlayer?.isPlaying == true) {
                    NotificationCompat.Action.Builder(R.drawable.ic_notification_pause_24dp, "Pause", pauseIntent).build()
                } else {
                    NotificationCompat.Action.Builder(R.drawable.ic_notification_play_arrow_32dp, "Play", playIntent).build()
                }
            }
            else -> {
                NotificationCompat.Action.Builder(R.drawable.ic_notification_play_arrow_32dp, "Play", playIntent).build()
            }
        }

        // Indexes follow addAction order: Replay, play/pause, Forward; Close appears only in the
        // expanded view.
        val style = androidx.media.app.NotificationCompat
            .MediaStyle()
            .setShowActionsInCompactView(0, 1, 2)

        //building notification
        val notificationBuilder =
            NotificationCompat.Builder(this, MEDIA_PLAYER_CHANNEL_ID)
                .setContentTitle(episode)
                .setContentText(podcast)
                .setSmallIcon(R.drawable.ic_notification_play_circle_outline)
                .setLargeIcon(bitmap)
                .addAction(R.drawable.ic_notification_replay_5_32dp, "Replay", replayIntent)
                .addAction(playOrPauseAction)
                .addAction(R.drawable.ic_notification_forward_10_32dp, "Forward", forwardIntent)
                .addAction(R.drawable.ic_notification_close_32, "Close", closeIntent)

        //Build.VERSION_CODES.LOLLIPOP_MR1(22) or Build.VERSION_CODES.LOLLIPOP(21) for HUAWEI needs to be excluded
        if (!((Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1 || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP)
                    && "HUAWEI".equals(Build.MANUFACTURER, ignoreCase = true))
        ) {
            notificationBuilder.setStyle(style)
        }

        val notification = notificationBuilder.build()

        // Reusing FOREGROUND_SERVICE_ID makes each call replace the previous notification instead
        // of adding another.
        startForeground(FOREGROUND_SERVICE_ID, notification)
    }

    private fun createNotificationChannel() {
        // Channels exist only from API 26; creating an existing channel again with the same values
        // does nothing, so calling this on every command is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                MEDIA_PLAYER_CHANNEL_ID,
                "Media Player",
                NotificationManager.IMPORTANCE_LOW
            )
            NotificationManagerCompat.from(this).apply {
                createNotificationChannel(channel)
            }
        }
    }

    /**
     * The first report comes 500 ms after launch. The loop ends only when the job is cancelled by
     * pause, a new source or a stop, or when onDestroy has nulled the player. Since it lives in
     * GlobalScope, nothing else ends it.
     */
    private fun launchProgressJob() {
        progressJob?.cancel()
        // Dispatchers.Main makes every updatePosition call arrive on the main thread.
        progressJob = GlobalScope.launch(Dispatchers.Main) {
            delay(500L)
            while (true) {
                if(mediaPlayer == null){
                    break
                }

                callback?.updatePosition(mediaPlayer?.currentPosition ?: 0)
                delay(500L)
            }
        }
    }

    @Suppress("DEPRECATION")
    private fun setupSpeedPlayback() {
        Timber.i("kek:: setupSpeedPlayback with speed = $speed")
        // PlaybackParams exist from API 23, so on older devices the chosen speed is stored but
        // never applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mediaPlayer?.let { mediaPlayer ->
                if (isMediaPlayerPrepared) {
                    // Only this branch writes the params back through the setter, which is what
                    // changes the playback rate.
                    if (mediaPlayer.isPlaying) {
                        mediaPlayer.playbackParams.also {
                            it.setSpeed(speed.value)
                        }.let {
                            mediaPlayer.playbackParams = it
                        }
                    } else {
                        mediaPlayer.playbackParams.apply {
                            setSpeed(this@MediaPlayerService.speed.value)
                        }
                    }
                }
            }
        }
    }

    private fun stopMediaPlayerAndService() {
        // Cleared first so play, pause and seekTo requests arriving after this are ignored until a
        // new source is prepared.
        isMediaPlayerPrepared = false
        mediaPlayer?.stop()
        // reset leaves the player in Idle so the next play-source command can set a data source;
        // the player itself is released only in onDestroy.
        mediaPlayer?.reset()
        progressJob?.cancel()
        // A notification still waiting for its image would be posted again after this.
        Glide.with(this).clear(notificationTarget)
        stopForeground(true)
        // Ends the started state; the system destroys the service only once no clients remain
        // bound.
        stopSelf()
    }
    //endregion
}
