/*
 * Builds NavDirections for the actions that leave the podcast episodes screen. One action opens an
 * episode screen with id, title, podcast and image arguments, one opens a promo screen with no
 * arguments, and two global actions are forwarded to NavGraphMainDirections. The class has a
 * private constructor, so callers only use the companion functions.
 */
package com.zenretra.englishpodcasts.presentation.podcast

import android.os.Bundle

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.zenretra.englishpodcasts.NavGraphMainDirections
import com.zenretra.englishpodcasts.R

class PodcastEpisodesFragmentDirections private constructor() {
    /**
     * The string arguments default to an empty string, so an episode can be opened with only its
     * id, and the empty values are still written into the bundle.
     */
    private data class ActionPodcastEpisodesFragmentToEpisodeFragment(
        val id: Long, 
        val title: String = "",
        val podcast: String = "",
        val imageSmall: String = "") : NavDirections {
        override fun getActionId(): Int = R.id.action_podcastEpisodesFragment_to_episodeFragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putLong("id", this.id)
            result.putString("title", this.title)
            result.putString("podcast", this.podcast)
            result.putString("imageSmall", this.imageSmall)
            return result
        }
    }

    companion object {
        fun actionPodcastEpisodesFragmentToEpisodeFragment(
            id: Long,
            title: String = "",
            podcast: String = "",
            imageSmall: String = ""
        ): NavDirections = ActionPodcastEpisodesFragmentToEpisodeFragment(id, title, podcast, imageSmall)

        fun actionPodcastEpisodesFragmentToPromoFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_podcastEpisodesFragment_to_promoFragment)

        /**
         * Forwards its arguments unchanged to the graph-wide action, so this screen can use the
         * same global routes as the others.
         */
        fun actionGlobalEpisodeFragment(
            id: Long,
            title: String = "",
            podcast: String = "",
            imageSmall: String = ""
        ): NavDirections = NavGraphMainDirections.actionGlobalEpisodeFragment(
            id, title, podcast, imageSmall)

        fun actionGlobalMainFragment(): NavDirections = NavGraphMainDirections.actionGlobalMainFragment()
    }
}
