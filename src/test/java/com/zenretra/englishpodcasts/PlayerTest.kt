/*
 * Drives playback through MainActivity and its media player service under Robolectric, with
 * ShadowMediaPlayer standing in for real media. addMedia gives each URL a duration and a
 * preparation time, and advance moves the main looper's clock so preparation and progress happen
 * when the test says. Every click and each direct call to play, pause or resume is followed by
 * deliverStartedServices before anything is asserted. Each MediaPlayer created is recorded through
 * a create listener, and player() takes the newest. The HostMediaPlayer shadow keeps the
 * PlaybackParams set on it, so tests can read back the applied speed.
 */
package com.zenretra.englishpodcasts

import android.app.Notification
import android.content.Intent
import android.media.MediaPlayer
import android.media.PlaybackParams
import android.os.Looper
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.work.WorkManager
import com.zenretra.englishpodcasts.domain.player.Speed
import com.zenretra.englishpodcasts.presentation.main.MainActivity
import com.zenretra.englishpodcasts.presentation.main.StopMediaPlayerWorker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.IOException
import java.time.Duration

/**
 * Registers HostMediaPlayer as the MediaPlayer shadow for this class only.
 */
@Config(qualifiers = "w411dp-h2400dp", shadows = [PlayerTest.HostMediaPlayer::class])
class PlayerTest : AppTestCase() {

    /** The host's media player; Robolectric's own leaves playback params to native code (null). */
    @Implements(MediaPlayer::class)
    class HostMediaPlayer : ShadowMediaPlayer() {
        /**
         * Starts with a fresh PlaybackParams, so a read before any set returns an object rather
         * than null.
         */
        var params = PlaybackParams()
        @Implementation protected fun getPlaybackParams() = params
        @Implementation protected fun setPlaybackParams(params: PlaybackParams) { this.params = params }
    }

    private lateinit var activity: MainActivity

    /**
     * The 1000 ms default preparation is why tests advance 1000 ms before expecting playback.
     */
    private fun addMedia(url: String, durationMs: Int, preparationMs: Int = 1000) =
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), MediaInfo(durationMs, preparationMs))

    private fun advance(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun click(id: Int) {
        Thread.sleep(410) // clicks are debounced for 400 ms, across tests too
        activity.findViewById<View>(id).performClick()
        idle()
        deliverStartedServices()
    }

    private fun clickInDialog(id: Int) {
        // The last DialogFragment is the most recently shown, so a menu opened from the More
        // dialog is the one searched.
        activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last()
            .requireDialog().findViewById<View>(id).performClick()
        idle()
    }

    private fun bar() = activity.findViewById<View>(R.id.includePlayer)
    private fun shown(id: Int) = activity.findViewById<View>(id).isShown
    private fun seconds() = activity.findViewById<SeekBar>(R.id.seekBar).progress
    /**
     * The service shadow's last foreground notification, null until the service goes foreground.
     */
    private fun notification() = shadowOf(playerService).lastForegroundNotification
    private fun player() = players.last()
    private val players = mutableListOf<MediaPlayer>()

    @Before
    fun watchPlayers() = ShadowMediaPlayer.setCreateListener { player, _ -> players += player }

    @Test
    fun playsTheEpisodeFromTheEpisodeScreen() {
        addMedia(FIRST, 61_000)
        activity = launch(Intent().putExtra("episode_id", "1101")).get()
        val duration = activity.findViewById<TextView>(R.id.tvPodcastAndDuration)
        // The duration line mentions "minute" only once the episode has loaded.
        waitUntil("the episode") { duration.text.contains("minute") }

        click(R.id.vgPlay)
        assertTrue(bar().isShown)
        assertEquals("Episode 1101", activity.findViewById<TextView>(R.id.tvTitle).text)
        // Loading shows until the 1000 ms preparation passes.
        assertTrue(shown(R.id.playerLoading))

        advance(1000)
        assertTrue(shown(R.id.ivPause))
        assertFalse(shown(R.id.playerLoading))
        // The seek bar counts seconds: 61,000 ms gives a max of 61, and 12,500 ms more of playback
        // reads as 12.
        assertEquals(61, activity.findViewById<SeekBar>(R.id.seekBar).max)
        advance(12_500)
        assertEquals(12, seconds())

        click(R.id.vgPlayPause)
        assertTrue(shown(R.id.ivPlay))
        assertFalse(player().isPlaying)
        val position = player().currentPosition
        click(R.id.vgForward)
        assertEquals(position + 10_000, player().currentPosition)
        click(R.id.vgReplay)
        // Forward adds 10,000 ms and replay takes 5,000 ms off, so from position the net is
        // +5,000.
        assertEquals(position + 5_000, player().currentPosition)
        click(R.id.vgPlayPause)
        assertTrue(shown(R.id.ivPause))
        assertTrue(player().isPlaying)


        // Action 1's title follows the play state; the wait covers the notification being built
        // asynchronously.
        waitUntil("the notification") { notification()?.actions?.get(1)?.title == "Pause" }
        with(notification()) {
            assertEquals("Episode 1101", extras.getString(Notification.EXTRA_TITLE))
            assertEquals("Test Podcast Eleven", extras.getString(Notification.EXTRA_TEXT))
            assertEquals(listOf("Replay", "Pause", "Forward", "Close"), actions.map { it.title.toString() })
            // Fires the Pause action as the notification would, bypassing the screen.
            actions[1].actionIntent.send()
        }
        deliverStartedServices()
        assertFalse(player().isPlaying)
        assertTrue(shown(R.id.ivPlay))

        click(R.id.vgMore)
        clickInDialog(R.id.vgPlaybackSpeedMenu)
        clickInDialog(R.id.tv15x)
        click(R.id.vgPlayPause)
        // The 1.5x choice is checked on the player after resuming.
        assertEquals(1.5f, (shadowOf(player()) as HostMediaPlayer).params.speed)

        click(R.id.vgMore)
        clickInDialog(R.id.vgClosePlayerMenu)
        assertFalse(bar().isShown)
        assertFalse(player().isPlaying)
    }

    // rules

    @Test
    fun speedParseKnowsTheFiveSpeedsAndFallsBackToDefault() {
        assertEquals(Speed.FASTER_1_25X, Speed.parse(1.25f))
        assertEquals(Speed.SLOWER_0_5X, Speed.parse(0.5f))
        // 2f is none of the five speeds, so parse falls back to DEFAULT.
        assertEquals(Speed.DEFAULT, Speed.parse(2f))
    }

    @Test
    fun playAndPauseAreIgnoredUntilTheNewSourceIsPrepared() {
        addMedia(FIRST, 61_000)
        // SECOND takes 3000 ms to prepare, leaving a window for pause and resume to be sent too
        // early.
        addMedia(SECOND, 61_000, 3000)
        activity = launch().get()
        activity.play("First", "Podcast", "", FIRST)
        deliverStartedServices()
        advance(1000)
        activity.play("Second", "Podcast", "", SECOND)
        deliverStartedServices()

        activity.pause()
        deliverStartedServices()
        assertTrue(shown(R.id.playerLoading))
        activity.resume()
        deliverStartedServices()
        // Neither pause nor resume took effect while preparing: loading still shows and nothing
        // plays until preparation ends.
        assertFalse(player().isPlaying)
        advance(3000)
        assertTrue(player().isPlaying)
    }

    @Test
    fun theNotificationReplaysFiveForwardsTenSecondsAndCloses() {
        addMedia(FIRST, 61_000)
        activity = launch().get()
        activity.play("First", "Podcast", "", FIRST)
        deliverStartedServices()
        advance(1000)
        activity.pause()
        deliverStartedServices()
        // Paused, so action 1 reads "Play"; the indices below follow the Replay, Pause or Play,
        // Forward, Close order.
        waitUntil("the notification") { notification()?.actions?.get(1)?.title == "Play" }

        val position = player().currentPosition
        notification().actions[2].actionIntent.send()
        deliverStartedServices()
        assertEquals(position + 10_000, player().currentPosition)
        notification().actions[0].actionIntent.send()
        deliverStartedServices()
        assertEquals(position + 5_000, player().currentPosition)

        notification().actions[3].actionIntent.send()
        deliverStartedServices()
        repeat(10) { Thread.sleep(50); idle() } // time for the images still loading for the notification
        assertTrue(shadowOf(playerService).isForegroundStopped)
        assertFalse(bar().isShown)
    }

    @Test
    fun theSavedSpeedIsAppliedWhenTheActivityBindsTheServiceAgain() {
        addMedia(FIRST, 61_000)
        val first = launch()
        activity = first.get()
        click(R.id.vgMore)
        clickInDialog(R.id.vgPlaybackSpeedMenu)
        clickInDialog(R.id.tv075x)
        first.pause().stop().destroy()
        // all() is true on an empty list too, so this also passes at once if no stop work was
        // enqueued.
        waitUntil("the stop worker") { stopWork().all { it.state.isFinished } }

        activity = launch().get()
        activity.play("First", "Podcast", "", FIRST)
        deliverStartedServices()
        advance(1000)
        // The 0.75 speed picked in the first activity reaches the new player after the relaunch.
        assertEquals(0.75f, (shadowOf(player()) as HostMediaPlayer).params.speed)
    }

    @Test
    fun playbackStopsOnAnUnplayableSourceAtTheEndAndWhenTheActivityIsDestroyed() {
        // setDataSource throws for SECOND, which the app reports with the file-not-exists toast
        // and hides the bar.
        ShadowMediaPlayer.addException(DataSource.toDataSource(SECOND), IOException("no such file"))
        addMedia(FIRST, 5_000)
        val controller = launch()
        activity = controller.get()
        activity.play("Second", "Podcast", "", SECOND)
        deliverStartedServices()
        assertEquals(activity.getString(R.string.error_file_not_exists), ShadowToast.getTextOfLatestToast())
        assertFalse(bar().isShown)

        activity.play("First", "Podcast", "", FIRST)
        deliverStartedServices()
        // 1,000 ms of preparation plus the 5,000 ms track ends within 6,000 ms, after which the
        // service stops itself.
        advance(6000)
        assertFalse(bar().isShown)
        assertTrue(shadowOf(playerService).isStoppedBySelf)

        activity.play("First", "Podcast", "", FIRST)
        deliverStartedServices()
        advance(1000)
        assertTrue(player().isPlaying)
        controller.pause().stop().destroy()
        waitUntil("the stop worker") { stopWork().all { it.state.isFinished } }
        deliverStartedServices()
        // Destroying the activity leads through the stop worker to the player stopping.
        assertFalse(player().isPlaying)
    }

    /**
     * Work is tagged with the worker's class name; get() blocks until WorkManager answers.
     */
    private fun stopWork() = WorkManager.getInstance(app)
        .getWorkInfosByTag(StopMediaPlayerWorker::class.java.name).get()

    companion object {
        // Each test registers these URLs with addMedia or addException before playing them.
        const val FIRST = "https://media.test/1101.mp3"
        const val SECOND = "https://media.test/1102.mp3"
    }
}
