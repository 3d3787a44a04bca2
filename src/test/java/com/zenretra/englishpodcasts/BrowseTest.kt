/*
 * Drives MainActivity through Robolectric as a user would: each test clicks on visible text, waits
 * until the screen shows what it expects, and checks titles, episode order, favourites, the play
 * request and push links. BrowseTestCase supplies the moves. Clicks find a shown TextView by its
 * exact text, climb to the nearest ancestor with a click listener and sleep past the app's click
 * debounce. Clicks and back presses then idle the looper, and favoriteIds reads the favourites
 * store through Koin. The expected titles and ids such as 1101 or 1302 come from the data the app
 * loads under test.
 */
package com.zenretra.englishpodcasts

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.zenretra.englishpodcasts.base.adapter.BaseDelegationAdapter
import com.zenretra.englishpodcasts.domain.favorites.FavoritesDataSource
import com.zenretra.englishpodcasts.presentation.main.MainActivity
import com.zenretra.englishpodcasts.presentation.main.Rate
import com.zenretra.englishpodcasts.presentation.player.MediaPlayerService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The screens a user browses to from the main screen, and the push link that opens an episode. */
class BrowseTest : BrowseTestCase() {

    @Test
    fun podcastOpensItsEpisodesNewestFirstAndTapOpensOne() {
        val activity = launchMain()
        click(activity, "Test Podcast Eleven")
        waitUntil("the podcast's episodes") { shown(activity).contains("Episode 1103") }
        assertEquals("Test Podcast Eleven", activity.supportActionBar?.title)
        // The expected order is not by id: 1102 comes before 1103, so the test pins the podcast
        // screen's own ordering, which its name calls newest first.
        assertEquals(listOf("Episode 1102", "Episode 1103", "Episode 1101"), shown(activity).filter { it.startsWith("Episode ") })

        click(activity, "Episode 1103")
        // waitEpisode(1103) passes once tvContent starts with "Content of episode 1103", so the
        // episode screen has loaded this episode's text, not just opened.
        waitEpisode(activity, 1103)
    }

    @Test
    fun collectionOpensItsEpisodesAndTapOpensOne() {
        val activity = launchMain()
        click(activity, "Test Collection One")
        waitUntil("the collection's episodes") { shown(activity).contains("Episode 1102") }
        assertEquals("Test Collection One", activity.supportActionBar?.title)

        click(activity, "Episode 1102")
        waitEpisode(activity, 1102)
    }

    @Test
    fun episodeShowsTheLoadedEpisodeTogglesFavouriteAndPlays() {
        val activity = launchMain()
        click(activity, "Episode 1202")
        waitEpisode(activity, 1202)
        assertEquals("Episode 1202", text(activity, R.id.tvTitle))
        // The duration is written in words after the podcast name; episode 1101 in the push test
        // shows the singular "1 minute".
        assertEquals("Test Podcast Twelve · 2 minutes", text(activity, R.id.tvPodcastAndDuration))

        val favorite = activity.findViewById<MaterialButton>(R.id.btnFavorite)
        click(favorite)
        waitUntil("the favourite stored and shown") {
            // The store write and the icon tint change land separately, so both are polled in one
            // wait rather than asserted one after the other.
            favoriteIds() == listOf(1202L) && favorite.iconTint?.defaultColor == activity.getColor(R.color.red_FB613F)
        }
        click(favorite)
        waitUntil("the favourite removed and shown") {
            favoriteIds().isEmpty() && favorite.iconTint?.defaultColor == activity.getColor(R.color.text_3)
        }

        click(activity.findViewById(R.id.vgPlay))
        // allStartedServices keeps every service start since launch; the last one is the start the
        // play tap just made.
        val started = shadowOf(app).allStartedServices
        assertEquals("https://media.test/1202.mp3", started.last().getStringExtra("uri"))
        // These values are read from static fields of MediaPlayerService through playerField, so
        // they show what play passed on besides the uri.
        assertEquals(listOf("Episode 1202", "Test Podcast Twelve", ""),
            listOf("episode", "podcast", "image").map { playerField(it) })
    }

    @Test
    fun favouritesListUnfavouriteAndOpen() {
        val activity = launchMain()
        click(activity, "Favorites")
        waitUntil("the empty state") { activity.findViewById<View>(R.id.vgEmptyState).isShown }

        // Back to the main screen, the only place the tests reach the episode from before
        // favouriting it.
        back(activity)
        click(activity, "Episode 1202")
        // With no id, waitEpisode matches any text beginning "Content of episode ", so this only
        // waits for some episode to load.
        waitEpisode(activity)
        click(activity.findViewById(R.id.btnFavorite))
        waitUntil("the favourite stored") { favoriteIds() == listOf(1202L) }
        back(activity)
        click(activity, "Favorites")
        waitUntil("the stored favourite") { shown(activity).contains("Episode 1202") }

        click(activity, "Episode 1202")
        waitEpisode(activity, 1202)
        back(activity)
        waitUntil("the favourites row") { shown(activity).contains("Episode 1202") }
        // vgHeart on the favourites row removes the favourite in place; the list then falls back
        // to its empty state.
        click(activity.findViewById(R.id.vgHeart))
        waitUntil("the favourite removed") { favoriteIds().isEmpty() }
        assertTrue(activity.findViewById<View>(R.id.vgEmptyState).isShown)
    }

    @Test
    fun pushExtraOpensTheEpisodeOnceOnStartAndOnNewIntent() {
        // The push link is the "episode_id" extra carried as a String, as push builds it.
        val controller = launch(push("1101"))
        val activity = controller.get()
        waitEpisode(activity, 1101)
        assertEquals("Test Podcast Eleven · 1 minute", text(activity, R.id.tvPodcastAndDuration))
        // Cycling the lifecycle must not open 1101 a second time; the back presses below prove it,
        // since two backs from 1302 reach mainFragment only if exactly two episode screens are
        // stacked.
        controller.pause().stop().restart().start().resume()
        idle()

        // A push arriving in a running activity goes through onNewIntent and must open its episode
        // on top of the current one.
        controller.newIntent(push("1302"))
        idle()
        waitEpisode(activity, 1302)
        back(activity)
        waitUntil("the first episode") { text(activity, R.id.tvTitle) == "Episode 1101" }
        back(activity)
        assertEquals(R.id.mainFragment, activity.findNavController(R.id.nav_host_fragment).currentDestination?.id)
    }
}

/** Host helpers for the browse tests: a user's clicks and what the screen and Room hold. */
@Config(qualifiers = "w411dp-h2400dp")
abstract class BrowseTestCase : AppTestCase() {

    fun push(id: String) = Intent(app, MainActivity::class.java).putExtra("episode_id", id)

    /**
     * The main list counts as ready once its adapter holds a Rate item; waiting for it keeps
     * clicks from racing the list's first build.
     */
    fun launchMain(): MainActivity {
        val activity = launch().get()
        val adapter = activity.findViewById<RecyclerView>(R.id.rvMain).adapter as BaseDelegationAdapter<*>
        waitUntil("the main screen") { adapter.items.any { it is Rate } }
        return activity
    }

    fun shown(activity: MainActivity) = texts(activity.window.decorView)

    fun text(activity: MainActivity, id: Int) =
        activity.findViewById<TextView>(id)?.text?.toString().orEmpty()

    /**
     * id defaults to an empty value so callers that only need some episode loaded can omit it.
     */
    fun waitEpisode(activity: MainActivity, id: Any = "") =
        waitUntil("episode $id") { text(activity, R.id.tvContent).startsWith("Content of episode $id") }

    /** Clicks the clickable view that holds the shown text (its last match), as a finger would. */
    fun click(activity: MainActivity, label: String) {
        // find walks depth first, so lastOrNull takes the deepest, latest match; a missing label
        // fails the test with the label in the message.
        var view: View? = find(activity.window.decorView, label).lastOrNull() ?: throw AssertionError("no $label")
        // If no ancestor has a click listener the loop ends on null and the !! below fails the
        // test.
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        click(view!!)
    }

    /**
     * Pre-order walk that collects every shown TextView whose whole text equals label, sharing one
     * out list across the recursion.
     */
    fun find(view: View, label: String, out: MutableList<View> = mutableListOf()): List<View> {
        if (view is TextView && view.isShown && view.text.toString() == label) out += view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), label, out)
        return out
    }

    /** The app drops clicks within 400 ms of the last one (wall clock). */
    fun click(view: View) {
        // 410 ms is 10 ms past the 400 ms window, so each click counts even when clicks follow
        // each other directly.
        Thread.sleep(410)
        view.performClick()
        idle()
    }

    fun back(activity: MainActivity) {
        activity.onBackPressed()
        idle()
    }

    /** Lets the episode screen's favourite events, posted after its Room write, reach the screens. */
    fun settle() = repeat(5) { Thread.sleep(20); idle() }

    /**
     * Blocks the test on Dispatchers.IO so the store read stays off the main thread, and returns
     * only the episode ids in stored order.
     */
    fun favoriteIds() = runBlocking(Dispatchers.IO) {
        GlobalContext.get().get<FavoritesDataSource>().getAll().map { it.episodeId }
    }

    /** What MainActivity.play handed on besides the file (the service keeps it in its companion). */
    fun playerField(name: String) =
        MediaPlayerService::class.java.getDeclaredField(name).apply { isAccessible = true }.get(null)
}
