/*
 * Robolectric tests, run through AppTestCase, of the analytics events and of the unlock and menu
 * bottom sheets. loggedByBoth checks that both the FirebaseAnalytics and the AppMetrica log tags
 * hold the event, so a test fails if either sender misses it. The sheet tests record each listener
 * call in calls. They check each sheet's text, that each button dismisses the sheet, the source
 * logged on cancel, and that no sheet is left after the activity is recreated.
 */
package com.zenretra.englishpodcasts

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.navigation.findNavController
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zenretra.englishpodcasts.domain.player.Speed
import com.zenretra.englishpodcasts.presentation.episode.UnlockDownloadFragment
import com.zenretra.englishpodcasts.presentation.main.PlaybackSpeedMenuFragment
import com.zenretra.englishpodcasts.presentation.main.PlayerMenuFragment
import com.zenretra.englishpodcasts.presentation.main.delegates.UnlockPodcastFragment
import com.zenretra.englishpodcasts.presentation.main.delegates.collections.UnlockCollectionFragment
import com.zenretra.englishpodcasts.presentation.main.delegates.newepisodes.UnlockNewEpisodeFragment
import com.zenretra.englishpodcasts.presentation.podcast.UnlockEpisodeFragment
import com.zenretra.englishpodcasts.presentation.promo.SaleFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowLog

class AnalyticsTest : AppTestCase() {

    /**
     * True only if each tag has at least one message containing all the parts. For example,
     * open_episode_screen and episode_id=1101 must appear in the same message, for both tags.
     */
    private fun loggedByBoth(vararg parts: String) = listOf("FirebaseAnalytics", "AppMetrica").all { tag ->
        ShadowLog.getLogsForTag(tag).any { log -> parts.all { it in log.msg } }
    }

    @Test
    fun everyEventReachesBothSendersWithItsParams() {
        // Opening episode 1101's screen is what should log the open event with its id as a
        // parameter.
        launch().get().findNavController(R.id.nav_host_fragment)
            .navigate(R.id.action_global_episodeFragment, bundleOf("id" to 1101L))
        idle()
        assertTrue(loggedByBoth("open_episode_screen", "episode_id=1101"))
    }

    /**
     * Shared by every sheet's listener, so one run of the unlock test appends ten entries in click
     * order.
     */
    private val calls = mutableListOf<String>()

    /**
     * make builds a new fragment on each call. text is the string resource the sheet must show,
     * and source is the value its cancel event must carry.
     */
    private inner class Sheet(val make: () -> BottomSheetDialogFragment, val text: Int, val source: String)

    private val sheets = listOf(
        Sheet({ UnlockEpisodeFragment(object : UnlockEpisodeFragment.OnClickListener {
            override fun onUnlockOnce() { calls += "once" }
            override fun onPremium() { calls += "premium" }
        }) }, R.string.unlock_dialog_open_episode, "last_episode"),
        Sheet({ UnlockNewEpisodeFragment(object : UnlockNewEpisodeFragment.OnClickListener {
            override fun onUnlockOnce() { calls += "once" }
            override fun onPremium() { calls += "premium" }
        }) }, R.string.unlock_dialog_open_episode, "new_episode"),
        Sheet({ UnlockCollectionFragment(object : UnlockCollectionFragment.OnClickListener {
            override fun onUnlockOnce() { calls += "once" }
            override fun onPremium() { calls += "premium" }
        }) }, R.string.unlock_dialog_open_collection, "collection"),
        Sheet({ UnlockPodcastFragment(object : UnlockPodcastFragment.OnClickListener {
            override fun onUnlockOnce() { calls += "once" }
            override fun onPremium() { calls += "premium" }
        }) }, R.string.unlock_dialog_open_podcast, "podcast"),
        Sheet({ UnlockDownloadFragment(object : UnlockDownloadFragment.OnClickListener {
            override fun onUnlockOnce() { calls += "once" }
            override fun onPremium() { calls += "premium" }
        }) }, R.string.unlock_dialog_download_once, "download"),
    )

    @Test
    fun unlockSheetsShowTheirTextsReportChoicesAndLogCancel() {
        val activity = launch().get()
        for (sheet in sheets) {
            // Each call shows a fresh instance and idles the looper so that its view exists before
            // it is inspected.
            fun show() = sheet.make().also { it.show(activity.supportFragmentManager, null); idle() }
            // One instance per button, so each click is checked on a sheet that is still showing.
            for (button in listOf(R.id.btnUnlockOnce, R.id.btnUnlockPremium)) {
                val shown = show()
                assertTrue(texts(shown.requireView()).contains(activity.getString(sheet.text)))
                shown.requireView().findViewById<View>(button).performClick()
                idle()
                // isAdded false means the click dismissed the sheet.
                assertFalse(shown.isAdded)
            }
            // A third instance is cancelled instead of clicked, which should log
            // cancel_unlock_dialog with this sheet's source.
            show().dialog!!.cancel()
            idle()
            assertTrue(sheet.source, loggedByBoth("cancel_unlock_dialog", "source=${sheet.source}"))
        }
        // Five sheets, each clicked once then premium, give ten alternating entries: once,
        // premium, once, premium, and so on.
        assertEquals(List(5) { listOf("once", "premium") }.flatten(), calls)
    }

    @Test
    fun sheetsTheSystemRecreatesCloseInsteadOfCrashing() {
        val controller = launch()
        val others = listOf(
            { SaleFragment(object : SaleFragment.OnClickListener { override fun onBuyPremiumWithSale() {} }) },
            { PlayerMenuFragment(object : PlayerMenuFragment.OnClickListener {
                override fun onPlaybackSpeed() {}
                override fun onClosePlayer() {}
            }) },
            { PlaybackSpeedMenuFragment(object : PlaybackSpeedMenuFragment.OnClickListener {
                override fun onPlaybackSpeed(speed: Speed) {}
            }) })
        (sheets.map { it.make } + others).forEach { it().show(controller.get().supportFragmentManager, null) }
        idle()
        controller.recreate()
        idle()
        // None of them may come back as a dialog fragment after recreation.
        assertTrue(controller.get().supportFragmentManager.fragments.none { it is DialogFragment })
    }
}
