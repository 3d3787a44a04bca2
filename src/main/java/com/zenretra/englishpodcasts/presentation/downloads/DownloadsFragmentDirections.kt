/*
 * Builds the navigation actions available from the downloads screen. A private NavDirections data
 * class carries the episode arguments and packs them into a Bundle, and companion factories return
 * it typed only as NavDirections. The two global actions delegate to NavGraphMainDirections.
 */
package com.zenretra.englishpodcasts.presentation.downloads

import android.os.Bundle
import androidx.navigation.NavDirections
import com.zenretra.englishpodcasts.NavGraphMainDirections
import com.zenretra.englishpodcasts.R

class DownloadsFragmentDirections private constructor() {
  private data class ActionDownloadsFragmentToEpisodeFragment(
    val id: Long,
    val title: String = "",
    val podcast: String = "",
    val imageSmall: String = "",
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_downloadsFragment_to_episodeFragment

    /**
     * Keys must match the argument names the episode destination reads; the empty-string defaults
     * are written too, so all four keys are always present.
     */
    override fun getArguments(): Bundle = Bundle().apply {
        this.putLong("id", this@ActionDownloadsFragmentToEpisodeFragment.id)
        this.putString("title", this@ActionDownloadsFragmentToEpisodeFragment.title)
        this.putString("podcast", this@ActionDownloadsFragmentToEpisodeFragment.podcast)
        this.putString("imageSmall", this@ActionDownloadsFragmentToEpisodeFragment.imageSmall)
      }
  }

  companion object {
    fun actionDownloadsFragmentToEpisodeFragment(
      id: Long,
      title: String = "",
      podcast: String = "",
      imageSmall: String = "",
    ): NavDirections = ActionDownloadsFragmentToEpisodeFragment(id, title, podcast, imageSmall)

    fun actionGlobalMainFragment(): NavDirections = NavGraphMainDirections.actionGlobalMainFragment()

    fun
        actionGlobalEpisodeFragment(id: Long, title: String = "", podcast: String = "",
        imageSmall: String = "") = NavGraphMainDirections.actionGlobalEpisodeFragment(id = id, title =
        title, podcast = podcast, imageSmall = imageSmall)
  }
}
