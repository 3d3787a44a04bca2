/*
 * Produces navigation actions for the favorites screen as NavDirections values. The companion
 * object's factories either forward to the global actions in NavGraphMainDirections or wrap
 * episode arguments in a private data class, which pairs the favorites-to-episode action id with a
 * Bundle of those arguments.
 */
package com.zenretra.englishpodcasts.presentation.favorites

import android.os.Bundle
import androidx.navigation.NavDirections
import com.zenretra.englishpodcasts.NavGraphMainDirections
import com.zenretra.englishpodcasts.R

/**
 * The private constructor means no instance can be made, so the companion object is the only entry
 * point.
 */
class FavoritesFragmentDirections private constructor() {
  private data class ActionFavoritesFragmentToEpisodeFragment(
    public val id: Long,
    public val title: String = "",
    public val podcast: String = "",
    public val imageSmall: String = ""
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_favoritesFragment_to_episodeFragment

    /**
     * A new Bundle is built on every call and stores the four values under their property names.
     * Text arguments that the caller leaves out arrive as empty strings.
     */
    public override fun getArguments(): Bundle {
        val result = Bundle()
        result.putLong("id", this.id)
        result.putString("title", this.title)
        result.putString("podcast", this.podcast)
        result.putString("imageSmall", this.imageSmall)
        return result
      }
  }

  public companion object {
    public fun actionGlobalMainFragment(): NavDirections =
        NavGraphMainDirections.actionGlobalMainFragment()

    public fun actionGlobalEpisodeFragment(
      id: Long,
      title: String = "",
      podcast: String = "",
      imageSmall: String = ""
    ): NavDirections = NavGraphMainDirections.actionGlobalEpisodeFragment(id, title, podcast,
        imageSmall)

    public fun actionFavoritesFragmentToEpisodeFragment(
      id: Long,
      title: String = "",
      podcast: String = "",
      imageSmall: String = ""
    ): NavDirections = ActionFavoritesFragmentToEpisodeFragment(id, title, podcast, imageSmall)
  }
}
