/*
 * Launches MainActivity and checks that the main list, once its Rate item has arrived, holds the
 * section titles in order, pairs podcasts two to a row with a single row for an odd one out, and
 * shows the expected episodes, collections, podcasts and actions on screen.
 */
package com.zenretra.englishpodcasts

import androidx.recyclerview.widget.RecyclerView
import com.zenretra.englishpodcasts.base.adapter.BaseDelegationAdapter
import com.zenretra.englishpodcasts.presentation.main.Podcasts1
import com.zenretra.englishpodcasts.presentation.main.Podcasts2
import com.zenretra.englishpodcasts.presentation.main.Rate
import com.zenretra.englishpodcasts.presentation.main.Title
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config

/**
 * The tall screen lets the RecyclerView lay out every row at once, since it only creates views for
 * rows inside its height.
 */
@Config(qualifiers = "w411dp-h2400dp")
class LaunchTest : AppTestCase() {

    @Test
    fun launchShowsTheMainScreenSectionsInOrder() {
        val activity = launch().get()
        val list = activity.findViewById<RecyclerView>(R.id.rvMain)
        val adapter = list.adapter as BaseDelegationAdapter<*>
        waitUntil("the main screen") { adapter.items.any { it is Rate } }

        // Title holds a string resource id, resolved here to the shown heading.
        val titles = adapter.items.filterIsInstance<Title>().map { activity.getString(it.text) }
        assertEquals(listOf("New episodes", "Interesting now", "Collections", "Podcasts"), titles)
        // three podcasts: a row of two, then one for the odd last
        assertEquals(1, adapter.items.count { it is Podcasts2 })
        // With three podcasts the odd one, id 13, falls to the single Podcasts1 row.
        assertEquals(13L, adapter.items.filterIsInstance<Podcasts1>().single().podcastItem.podcast.id)

        val shown = texts(activity.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("Episode 1202", "Episode 1101", "Episode 1302", "Downloads", "Favorites",
            "Test Collection One", "Test Collection Two", "Test Podcast Thirteen", "Share", "Rate",
            "Restore purchases")))
        // Collections must appear in this order, not just both be shown.
        assertTrue(shown.indexOf("Test Collection One") < shown.indexOf("Test Collection Two"))
    }
}
