/*
 * Builds the navigation targets for leaving this screen. One action goes to the promo destination
 * and carries no arguments. Two global actions delegate to NavGraphMainDirections and pass their
 * arguments through unchanged.
 */
package com.zenretra.englishpodcasts.presentation.episode

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.zenretra.englishpodcasts.NavGraphMainDirections
import com.zenretra.englishpodcasts.R

class EpisodeFragmentDirections private constructor() {
    companion object {
        fun actionEpisodeFragmentToPromoFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_episodeFragment_to_promoFragment)

        /**
         * Opens another episode by id, with the same empty-string defaults as EpisodeFragmentArgs.
         */
        fun actionGlobalEpisodeFragment(
            id: Long,
            title: String = "",
            podcast: String = "",
            imageSmall: String = ""
        ): NavDirections = NavGraphMainDirections.actionGlobalEpisodeFragment(
            id = id,
            title = title,
            podcast = podcast,
            imageSmall = imageSmall
        )

        fun actionGlobalMainFragment(): NavDirections = NavGraphMainDirections.actionGlobalMainFragment()
    }
}
