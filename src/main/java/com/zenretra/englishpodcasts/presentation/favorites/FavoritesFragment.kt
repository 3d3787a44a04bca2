/*
 * Shows the user's favorite episodes in a list and keeps that list in step with changes made on
 * this screen and on others. When the view is created, it sends an analytics event, sets up the
 * toolbar, builds the adapter and then subscribes to the view model. The adapter must exist before
 * the observers run, because several of them call it. Loaded results either fill the list or show
 * an empty state, and event streams add a newly favorited episode or report errors. A view model
 * shared with the activity relays favorite and unfavorite events by episode id.
 */
package com.zenretra.englishpodcasts.presentation.favorites

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenretra.englishpodcasts.R
import com.zenretra.englishpodcasts.base.BaseFragment
import com.zenretra.englishpodcasts.base.ToolbarHelper
import com.zenretra.englishpodcasts.base.event.EventObserver
import com.zenretra.englishpodcasts.base.extensions.getDp
import com.zenretra.englishpodcasts.base.extensions.hide
import com.zenretra.englishpodcasts.base.extensions.show
import com.zenretra.englishpodcasts.databinding.FragmentFavoritesBinding
import com.zenretra.englishpodcasts.domain.favorites.FavoriteEpisode
import com.zenretra.englishpodcasts.presentation.analytics.Analytics
import com.zenretra.englishpodcasts.presentation.analytics.ClickRemoveFavorite
import com.zenretra.englishpodcasts.presentation.analytics.EventParams
import com.zenretra.englishpodcasts.presentation.analytics.OpenFavoritesScreen
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class FavoritesFragment : BaseFragment() {

    private val viewModel by viewModel<FavoritesViewModel>()
    private val favoritesSharedViewModel by sharedViewModel<FavoritesSharedViewModel>()
    private lateinit var adapter: FavoritesAdapter

    private var _binding: FragmentFavoritesBinding? = null
    /**
     * Non-null access to the binding, valid only between onCreateView and onDestroyView; reading
     * it outside that span throws.
     */
    private val binding: FragmentFavoritesBinding
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentFavoritesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Analytics.sendEvent(OpenFavoritesScreen())

        setupToolbar()
        setupRecycler()
        setupViewModel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here lets the old view tree be collected while the fragment
        // instance itself stays alive, for example on the back stack.
        _binding = null
    }

    private fun setupToolbar() {
        ToolbarHelper(this, binding.includeToolbar.toolbar)
            .setupToolbar(getString(R.string.favorites_title), true)
    }

    private fun setupRecycler() {
        // Two delegates are registered: one draws favorite rows and reports their clicks, and the
        // other draws spacer items such as the bottom padding appended in addEpisode.
        adapter = FavoritesAdapter().apply {
            delegatesManager
                .addDelegate(
                    FavoritesDelegate(
                        context = requireContext(),
                        listener = object : FavoritesDelegate.OnClickListener {
                            override fun onUnfavoriteClick(episode: FavoriteEpisode, position: Int) {
                                // The row leaves the adapter first, by the position the delegate
                                // reports, so the list changes at once instead of waiting for the
                                // view model.
                                adapter.remove(position)
                                viewModel.removeFromFavorites(episode.episodeId)
                                viewModel.updateEpisodeAfterUnfavoriteLiveData(episode.episodeId)
                                Analytics.sendEvent(
                                    ClickRemoveFavorite(
                                        mapOf(
                                            EventParams.EPISODE_ID to episode.episodeId,
                                            EventParams.SCREEN to "favorites"
                                        )
                                    )
                                )
                            }

                            override fun onEpisodeClick(episode: FavoriteEpisode, position: Int) {
                                // The destination receives the episode's id, title, podcast and
                                // small image as navigation arguments.
                                navController.navigate(
                                    FavoritesFragmentDirections.actionFavoritesFragmentToEpisodeFragment(
                                        episode.episodeId,
                                        episode.title,
                                        episode.podcast,
                                        episode.imageSmall
                                    )
                                )
                            }
                        }
                    )
                )
                .addDelegate(SpaceDelegate(context = requireContext()))
        }

        binding.rvFavorites.adapter = adapter
    }

    private fun setupViewModel() {
        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and
        // are not stacked again when the view is recreated.
        viewModel.loadingLiveData.observe(viewLifecycleOwner, {
            showOrHideLoading(it)
        })
        viewModel.favoritesResultLiveData.observe(viewLifecycleOwner, {
            showItemsOrEmpty(it.items)
        })
        viewModel.favoriteEpisodeLiveData.observe(viewLifecycleOwner, EventObserver {
            addEpisode(it)
        })
        viewModel.errorLiveData.observe(viewLifecycleOwner, EventObserver {
            showError(it)
        })
        // An unfavorite made on another screen carries only an episode id, so the matching row is
        // removed by id rather than by position.
        favoritesSharedViewModel.getUnfavoriteLiveData().observe(
            viewLifecycleOwner,
            EventObserver { episodeId ->
                viewModel.updateEpisodeAfterUnfavoriteLiveData(episodeId)
                adapter.removeByEpisodeId(episodeId)
            }
        )
        // Only the view model is notified here; this file changes the list only when
        // favoriteEpisodeLiveData delivers an episode to addEpisode.
        favoritesSharedViewModel.getFavoriteLiveData().observe(
            viewLifecycleOwner,
            EventObserver { episodeId ->
                viewModel.updateEpisodeAfterFavoriteLiveData(episodeId)
            }
        )
    }

    private fun showItemsOrEmpty(items: List<Any>) {
        // An empty result hides the recycler and shows the empty-state group instead.
        if (items.isNotEmpty()) {
            showItems(items)
        } else {
            showEmptyState()
        }
    }

    /**
     * Visibility is switched before appending, so any non-empty batch, including the single spacer
     * from addEpisode, brings the list back from the empty state.
     */
    private fun showItems(items: List<Any>) {
        binding.rvFavorites.show()
        binding.vgEmptyState.hide()
        adapter.add(items)
    }

    private fun showEmptyState() {
        binding.vgEmptyState.show()
        binding.rvFavorites.hide()
    }

    // Inserts the episode before the trailing space, appends a new bottom space and shows the list
    private fun addEpisode(episode: FavoriteEpisode) {
        adapter.addOnPreLastPosition(episode)
        showItems(listOf(SpaceDelegate.Space(164f.getDp())))
    }
}
