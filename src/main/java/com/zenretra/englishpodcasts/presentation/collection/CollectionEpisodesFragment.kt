/*
 * Shows one collection's episodes in a list and opens an episode screen when a row is tapped.
 * Navigation arguments supply the collection name for the toolbar title and an episodesList string
 * that becomes the view model's parameter. On view creation the fragment sends an analytics event,
 * then sets up the toolbar, the recycler and the LiveData observers, in that order. The view
 * model's loading, items and error streams drive the screen.
 */
package com.zenretra.englishpodcasts.presentation.collection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import com.zenretra.englishpodcasts.base.BaseFragment
import com.zenretra.englishpodcasts.base.ToolbarHelper
import com.zenretra.englishpodcasts.base.event.EventObserver
import com.zenretra.englishpodcasts.databinding.FragmentCollectionEpisodesBinding
import com.zenretra.englishpodcasts.domain.episodes.Episode
import com.zenretra.englishpodcasts.presentation.analytics.Analytics
import com.zenretra.englishpodcasts.presentation.analytics.OpenCollectionEpisodesScreen
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class CollectionEpisodesFragment : BaseFragment() {

    private var _binding: FragmentCollectionEpisodesBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView, because _binding is null outside
     * the view lifecycle.
     */
    private val binding get() = _binding!!
    private lateinit var adapter: CollectionEpisodesAdapter
    private val args: CollectionEpisodesFragmentArgs by navArgs()
    /**
     * The parameter block runs when the view model is first created, so the navigation arguments
     * must be readable at that point.
     */
    private val viewModel: CollectionEpisodesViewModel by viewModel {
        parametersOf(
            args.episodesList
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCollectionEpisodesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Analytics.sendEvent(OpenCollectionEpisodesScreen())
        setupToolbar()
        // This must run before setupViewModel: showItems reads the lateinit adapter, and an
        // observer may deliver items as soon as it is registered.
        setupRecycler()
        setupViewModel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing the binding stops the fragment from holding the destroyed view hierarchy while
        // the fragment itself still exists.
        _binding = null
    }

    private fun setupToolbar() {
        val toolbarHelper = ToolbarHelper(this, binding.includeToolbar.toolbar)
        toolbarHelper.setupToolbar(args.collectionName, true)
    }

    private fun setupRecycler() {
        adapter = CollectionEpisodesAdapter()
        // Each item goes to the delegate whose isForViewType accepts it. Episode items go to the
        // episode row delegate, and the remaining items can go to the spacer delegate.
        adapter.delegatesManager
            .addDelegate(CollectionEpisodeDelegate(requireContext(), object : CollectionEpisodeDelegate.OnClickListener {
                override fun onEpisodeClick(episode: Episode, position: Int) {
                    // The episode screen gets the id, title, podcast name and small image URL
                    // directly, taken from the tapped item.
                    navController.navigate(
                        CollectionEpisodesFragmentDirections.actionCollectionEpisodesFragmentToEpisodeFragment(
                            episode.id,
                            episode.title,
                            episode.podcast,
                            episode.imageSmall
                        )
                    )
                }
            }))
            .addDelegate(SpaceDelegate(requireContext()))

        binding.rvEpisodes.adapter = adapter
    }

    private fun setupViewModel() {
        // Observing with viewLifecycleOwner removes these observers when the view is destroyed, so
        // they never touch a null binding.
        viewModel.loadingLiveData.observe(viewLifecycleOwner) {
            showOrHideLoading(it)
        }
        viewModel.itemsLiveData.observe(viewLifecycleOwner) {
            showItems(it)
        }
        viewModel.errorLiveData.observe(viewLifecycleOwner, EventObserver {
            showError(it)
        })
    }

    private fun showItems(items: List<Any>) {
        adapter.add(items)
    }
}
