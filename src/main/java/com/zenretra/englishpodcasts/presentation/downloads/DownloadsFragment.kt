/*
 * Shows the downloaded episodes and lets the user play, open or delete each one. Views are bound
 * between onCreateView and onDestroyView. onViewCreated builds the toolbar first, then the
 * adapter, then the LiveData observers, so items coming from DownloadsViewModel always find an
 * adapter in place. Loading, result and error states from the view model decide whether the list
 * or the empty state is visible, and an event from the shared view model triggers a reload. A
 * delete updates the list at once and passes the episode id to the view model.
 */
package com.zenretra.englishpodcasts.presentation.downloads

import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zenretra.englishpodcasts.R
import com.zenretra.englishpodcasts.base.BaseFragment
import com.zenretra.englishpodcasts.base.ToolbarHelper
import com.zenretra.englishpodcasts.base.event.EventObserver
import com.zenretra.englishpodcasts.base.extensions.hide
import com.zenretra.englishpodcasts.base.extensions.show
import com.zenretra.englishpodcasts.databinding.FragmentDownloadsBinding
import com.zenretra.englishpodcasts.domain.const_.Extension
import com.zenretra.englishpodcasts.domain.downloads.DownloadEpisode
import com.zenretra.englishpodcasts.presentation.analytics.Analytics
import com.zenretra.englishpodcasts.presentation.analytics.ClickPlayEpisode
import com.zenretra.englishpodcasts.presentation.analytics.ClickRemoveDownloaded
import com.zenretra.englishpodcasts.presentation.analytics.EventParams
import com.zenretra.englishpodcasts.presentation.analytics.OpenDownloadsScreen
import com.zenretra.englishpodcasts.presentation.main.MainSharedViewModel
import com.zenretra.englishpodcasts.presentation.main.player.PlayerController

import java.io.File

import org.koin.androidx.viewmodel.ext.android.viewModel

class DownloadsFragment : BaseFragment() {
    private var _binding: FragmentDownloadsBinding? = null
    /**
     * Throws IllegalStateException if it is read before onCreateView or after onDestroyView.
     */
    private val binding
        get() = checkNotNull(_binding)

    /**
     * Assigned in setupRecycler; the observers and click callbacks rely on it being set before
     * they run.
     */
    private lateinit var adapter: DownloadsAdapter

    private val viewModel: DownloadsViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentDownloadsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Analytics.sendEvent(OpenDownloadsScreen())

        setupToolbar()
        // Must run before setupViewModel, because a delivered result can reach showItems, which
        // uses the lateinit adapter.
        setupRecycler()
        setupViewModel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the old view hierarchy be collected while the fragment
        // instance itself stays alive.
        _binding = null
    }

    private fun setupViewModel() {
        viewModel.loadingLiveData.observe(viewLifecycleOwner) {
            showOrHideLoading(it)
        }
        viewModel.downloadsResultLiveData.observe(viewLifecycleOwner) {
            showItemsOrEmpty(it.items)
        }
        viewModel.errorLiveData.observe(viewLifecycleOwner, EventObserver {
            showError(it)
        })
        // Each event from the shared downloaded-episode stream makes the view model reload the
        // list.
        MainSharedViewModel.onEpisodeDownloadedLiveData.observe(viewLifecycleOwner, EventObserver {
            viewModel.reload()
        })
    }

    private fun setupToolbar() {
        ToolbarHelper(this, binding.includeToolbar.toolbar).apply {
            setupToolbar(
                title = getString(R.string.downloads_title),
                enableBackButton = true
            )
        }
    }

    private fun setupRecycler() {
        adapter = DownloadsAdapter().apply {
            delegatesManager
                .addDelegate(DownloadsDelegate(requireContext(), object : DownloadsDelegate.OnClickListener {
                    // Builds a file Uri from the episode id. If the context or the external
                    // directory is null, File receives a null parent, and the path becomes just
                    // the relative file name. Playback runs only when the host activity implements
                    // PlayerController, but the analytics event is sent in both cases.
                    override fun onPlayClick(episode: DownloadEpisode, position: Int) {
                        // Downloaded episodes are stored as "<episodeId>.mp3" in the app's podcasts directory
                        val episodeUri = context?.getExternalFilesDir(Environment.DIRECTORY_PODCASTS)
                            .let { File(it, "${episode.episodeId}.${Extension.MP3}") }
                            .let { Uri.fromFile(it) }
                        (activity as? PlayerController)
                            ?.play(episode.title, episode.podcast, episode.imageSmall, episodeUri.toString())
                        Analytics.sendEvent(ClickPlayEpisode(mapOf(EventParams.EPISODE_ID to episode.episodeId, EventParams.SCREEN to "downloads")))
                    }

                    override fun onEpisodeClick(episode: DownloadEpisode, position: Int) {
                        navController.navigate(
                            DownloadsFragmentDirections.actionDownloadsFragmentToEpisodeFragment(
                                id = episode.episodeId,
                                title = episode.title,
                                podcast = episode.podcast,
                                imageSmall = episode.imageSmall
                            )
                        )
                    }

                    override fun onDeleteClick(episode: DownloadEpisode, position: Int) {
                        // The row is removed from the adapter first so it disappears immediately,
                        // using the position captured at the tap. The view model then handles the
                        // stored download.
                        adapter.remove(position)
                        viewModel.removeDownloadEpisode(episode.episodeId)

                        Analytics.sendEvent(
                            ClickRemoveDownloaded(mapOf(EventParams.EPISODE_ID to episode.episodeId))
                        )
                    }
                }))
                .addDelegate(SpaceDelegate(requireContext()))
        }

        binding
            .rvDownloads
            .adapter = adapter
    }

    private fun showItemsOrEmpty(items: List<Any>) {
        if (items.isNotEmpty()) {
            showItems(items)
        } else {
            showEmptyState()
        }
    }

    private fun showItems(items: List<Any>) {
        binding.rvDownloads.show()
        binding.vgEmptyState.hide()
        // Clearing first makes each result replace the list instead of being appended to it.
        adapter.clear()
        adapter.add(items)
    }

    /**
     * Only changes visibility; the adapter keeps any earlier rows while the list is hidden.
     */
    private fun showEmptyState() {
        binding.vgEmptyState.show()
        binding.rvDownloads.hide()
    }
}
