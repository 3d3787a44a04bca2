/*
 * Builds the navigation actions that lead away from the collection episodes screen. The action to
 * the episode screen packs its four values into a Bundle. The global actions to the episode and
 * main screens are passed on to NavGraphMainDirections unchanged. The private constructor leaves
 * the companion factories as the only way to get these directions.
 */
package com.zenretra.englishpodcasts.presentation.collection

import android.os.Bundle
import androidx.navigation.NavDirections
import com.zenretra.englishpodcasts.NavGraphMainDirections
import com.zenretra.englishpodcasts.R

class CollectionEpisodesFragmentDirections private constructor() {
  private data class ActionCollectionEpisodesFragmentToEpisodeFragment(
    public val id: Long,
    public val title: String = "",
    public val podcast: String = "",
    public val imageSmall: String = ""
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_collectionEpisodesFragment_to_episodeFragment

    /**
     * The Bundle keys must match the argument names the episode destination reads. Title, podcast
     * and imageSmall default to "", so a caller that leaves them out still stores a string under
     * each key.
     */
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putLong("id", this.id)
      result.putString("title", this.title)
      result.putString("podcast", this.podcast)
      result.putString("imageSmall", this.imageSmall)
      return result
    }
  }

  public companion object {
    public fun actionCollectionEpisodesFragmentToEpisodeFragment(
      id: Long,
      title: String = "",
      podcast: String = "",
      imageSmall: String = ""
    ): NavDirections =
        ActionCollectionEpisodesFragmentToEpisodeFragment(id, title, podcast, imageSmall)

    /**
     * This only delegates, so it produces the same action and arguments as the global action
     * defined in NavGraphMainDirections.
     */
    public fun actionGlobalEpisodeFragment(
      id: Long,
      title: String = "",
      podcast: String = "",
      imageSmall: String = ""
    ): NavDirections = NavGraphMainDirections.actionGlobalEpisodeFragment(id, title, podcast,
        imageSmall)

    public fun actionGlobalMainFragment(): NavDirections =
        NavGraphMainDirections.actionGlobalMainFragment()
  }
}
