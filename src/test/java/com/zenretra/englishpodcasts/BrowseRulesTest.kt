/*
 * Checks the browse screens' rules against the test data. It covers which podcast episodes carry
 * the premium label, how a collection's comma-separated id list is parsed and ordered, and that
 * each main-list row holder shows its own row's inner list. It also checks that favourites stay
 * unique, that the favourites list follows changes made on the episode screen, and that a
 * favourite the store lacks keeps its stored header. View models come from Koin's GlobalContext
 * with parametersOf, and asynchronous results are awaited with waitUntil.
 */
package com.zenretra.englishpodcasts

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zenretra.englishpodcasts.data.settings.SettingsPreferences
import com.zenretra.englishpodcasts.domain.episodes.Episode
import com.zenretra.englishpodcasts.domain.favorites.AddFavoriteEpisode
import com.zenretra.englishpodcasts.domain.favorites.FavoriteEpisode
import com.zenretra.englishpodcasts.base.adapter.BaseDelegationAdapter
import com.zenretra.englishpodcasts.presentation.favorites.FavoritesAdapter
import com.zenretra.englishpodcasts.presentation.main.Collection
import com.zenretra.englishpodcasts.presentation.main.InterestingNow
import com.zenretra.englishpodcasts.presentation.main.MainAdapter
import com.zenretra.englishpodcasts.presentation.main.NewEpisodes
import com.zenretra.englishpodcasts.presentation.main.delegates.collections.CollectionsItem
import com.zenretra.englishpodcasts.presentation.main.delegates.interestingnow.InterestingNowItem
import com.zenretra.englishpodcasts.presentation.main.delegates.newepisodes.NewEpisodesItem
import com.zenretra.englishpodcasts.presentation.main.MainActivity
import com.zenretra.englishpodcasts.presentation.collection.CollectionEpisodesViewModel
import com.zenretra.englishpodcasts.presentation.podcast.PodcastEpisodesDelegate
import com.zenretra.englishpodcasts.presentation.podcast.PodcastEpisodesViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.shadows.ShadowToast

/** The rules the browse screens rest on. */
class BrowseRulesTest : BrowseTestCase() {

    @Test
    fun premiumLabelOnlyOnTheNewestEpisodeOfPodcasts11And12ForNonPremiumUsers() {
        // Podcast 12 gives three flags with only the first set, while podcast 13 gives none.
        assertEquals(listOf(true, false, false), labels(12))
        assertEquals(listOf(false, false, false), labels(13))
        // Once premium is set, podcast 11 also shows no label on any of its three episodes.
        GlobalContext.get().get<SettingsPreferences>().setPremium(true)
        assertEquals(listOf(false, false, false), labels(11))
    }

    @Test
    fun collectionIdListWithSpacesAndMoreThanTenIdsGivesAllItsEpisodesNewestFirst() {
        // 11 ids, more than one whereIn takes: 1203 is the eleventh
        val ids = "1101, 1302," + (9001..9008).joinToString(",") + ", 1203"
        // The raw string goes in with its spaces, so the view model must trim each id before using
        // it.
        val viewModel = GlobalContext.get().get<CollectionEpisodesViewModel> { parametersOf(ids) }
        waitUntil("the episodes") { viewModel.itemsLiveData.value != null }
        // The eight ids 9001 to 9008 add nothing to the result; the three known episodes come back
        // ordered 1302, 1203, 1101.
        assertEquals(listOf(1302L, 1203L, 1101L), viewModel.itemsLiveData.value!!.filterIsInstance<Episode>().map { it.id })
    }

    @Test
    fun eachMainRowHolderShowsTheListOfTheRowItIsBoundTo() {
        val list = launchMain().findViewById<RecyclerView>(R.id.rvMain)
        val adapter = list.adapter as MainAdapter
        // Appends one row of each type holding two Space items, so each type then has two rows:
        // the screen's own and this one.
        adapter.add(listOf(NewEpisodes(List(2) { NewEpisodesItem.Space(1) }),
            InterestingNow(List(2) { InterestingNowItem.Space(1) }), Collection(List(2) { CollectionsItem.Space(1) })))
        // Each row holder's itemView is a nested RecyclerView, and inner reads its adapter's
        // items.
        fun inner(holder: RecyclerView.ViewHolder) = ((holder.itemView as RecyclerView).adapter as BaseDelegationAdapter<*>).items
        for (type in listOf(NewEpisodes::class, InterestingNow::class, Collection::class)) {
            // the screen's row and the added one, each bound to a holder of its own
            val (shown, added) = adapter.items.indices.filter { type.isInstance(adapter.items[it]) }
            // Both holders are created for the same view type, so either can be bound to either
            // row.
            val holders = List(2) { adapter.createViewHolder(list, adapter.getItemViewType(shown)) }
            adapter.bindViewHolder(holders[0], shown)
            adapter.bindViewHolder(holders[1], added)
            assertEquals(type.simpleName, 2, inner(holders[1]).size)
            // The screen's row must have content and must differ from the added row's two spacers.
            assertFalse(type.simpleName, inner(holders[0]).isEmpty() || inner(holders[0]) == inner(holders[1]))
            // a holder bound again to another row shows that row's list
            adapter.bindViewHolder(holders[0], added)
            assertEquals(type.simpleName, inner(holders[1]), inner(holders[0]))
        }
    }

    @Test
    fun favouriteAddedTwiceIsKeptOnce() {
        store(Episode(id = 1101, title = "Episode 1101"))
        store(Episode(id = 1101, title = "Episode 1101"))
        // Storing the same episode twice leaves a single id.
        assertEquals(listOf(1101L), favoriteIds())
    }

    @Test
    fun favouritesListFollowsFavouriteAndUnfavouriteMadeOnTheEpisodeScreen() {
        store(Episode(id = 1202, title = "Episode 1202"))
        store(Episode(id = 1101, title = "Episode 1101"))
        val activity = launchMain()
        click(activity, "Favorites")
        waitUntil("the favourites") { shown(activity).contains("Episode 1101") }

        // unfavourite, then favourite again: the row goes, then comes back at the end
        click(activity, "Episode 1202")
        waitEpisode(activity)
        // The favourite button toggles: a favourite is removed, and a non-favourite is stored.
        click(activity.findViewById(R.id.btnFavorite))
        waitUntil("the favourite removed") { favoriteIds() == listOf(1101L) }
        settle()
        click(activity.findViewById(R.id.btnFavorite))
        waitUntil("the favourite stored") { favoriteIds().size == 2 }
        settle()
        back(activity)
        // The re-favourited 1202 now follows 1101, so order follows when each was stored.
        waitUntil("the row back at the end") { titles(activity) == listOf("Episode 1101", "Episode 1202") }

        click(activity, "Episode 1101")
        waitEpisode(activity)
        click(activity.findViewById(R.id.btnFavorite))
        waitUntil("the favourite removed") { favoriteIds() == listOf(1202L) }
        settle()
        back(activity)
        // the list is rebuilt from the stored result: the spacer stays last
        waitUntil("the row gone") { rows(activity) == listOf(1202L, "space") }

        // the single favourite unfavourited, then favourited again: its row shows, not the empty state
        click(activity, "Episode 1202")
        waitEpisode(activity)
        click(activity.findViewById(R.id.btnFavorite))
        waitUntil("the favourite removed") { favoriteIds().isEmpty() }
        settle()
        click(activity.findViewById(R.id.btnFavorite))
        waitUntil("the favourite stored") { favoriteIds() == listOf(1202L) }
        settle()
        back(activity)
        // Both the row and its title must be shown, not just the data.
        waitUntil("the row shown") { rows(activity) == listOf(1202L, "space") && titles(activity) == listOf("Episode 1202") }
        // With a row present, the empty state must be hidden.
        assertFalse(activity.findViewById<View>(R.id.vgEmptyState).isShown)
    }

    @Test
    fun anEpisodeFavouritedOverTheEmptyFavouritesShowsItsRow() {
        val controller = launch()
        val activity = controller.get()
        waitUntil("the main screen") { shown(activity).contains("Favorites") }
        click(activity, "Favorites")
        waitUntil("the empty state") { activity.findViewById<View>(R.id.vgEmptyState).isShown }
        // Opens episode 1202 through a new intent while the favourites screen shows its empty
        // state.
        controller.newIntent(push("1202"))
        waitEpisode(activity, 1202)
        click(activity.findViewById(R.id.btnFavorite))
        waitUntil("the favourite stored") { favoriteIds() == listOf(1202L) }
        settle()
        back(activity)
        // The row appears on return even though the list was empty when the screen was last built.
        waitUntil("the row shown") { rows(activity) == listOf(1202L, "space") && titles(activity) == listOf("Episode 1202") }
        assertFalse(activity.findViewById<View>(R.id.vgEmptyState).isShown)
    }

    @Test
    fun anEpisodeTheStoreLacksKeepsItsHeaderAndShowsTheError() {
        store(Episode(id = 9999, podcast = "Old Podcast", title = "Removed Episode"))
        val activity = launchMain()
        click(activity, "Favorites")
        waitUntil("the favourite") { shown(activity).contains("Removed Episode") }
        click(activity, "Removed Episode")
        // Episode 9999 is not in the store, so opening it should end in this toast.
        waitUntil("the error") { ShadowToast.getTextOfLatestToast() == "Episode not found" }
        // The header keeps the title and podcast saved with the favourite, despite the error.
        assertEquals("Removed Episode", text(activity, R.id.tvTitle))
        assertEquals("Old Podcast", text(activity, R.id.tvPodcastAndDuration))
    }

    private fun labels(podcastId: Long): List<Boolean> {
        val viewModel = GlobalContext.get().get<PodcastEpisodesViewModel> { parametersOf(podcastId) }
        waitUntil("the episodes") { viewModel.itemsLiveData.value != null }
        // Only PodcastEpisodesDelegate.Item entries are kept, so any other row type in the list is
        // dropped before the flags are read.
        return viewModel.itemsLiveData.value!!.filterIsInstance<PodcastEpisodesDelegate.Item>().map { it.showPremiumLabel }
    }

    /**
     * runBlocking on Dispatchers.IO runs the store call on an IO thread and returns only after it
     * has finished.
     */
    private fun store(episode: Episode) = runBlocking(Dispatchers.IO) {
        GlobalContext.get().get<AddFavoriteEpisode>().execute(AddFavoriteEpisode.Params(episode))
    }

    /** The favourites list's rows: episode ids, and "space" for the spacer. */
    private fun rows(activity: MainActivity) =
        (activity.findViewById<RecyclerView>(R.id.rvFavorites).adapter as FavoritesAdapter).items
            .map { (it as? FavoriteEpisode)?.episodeId ?: "space" }

    /**
     * Keeps shown texts starting with "Episode ", which drops other labels on the screen.
     */
    private fun titles(activity: MainActivity) =
        shown(activity).filter { it.startsWith("Episode ") }
}
