/*
 * Gives the promo screen access to two global navigation actions from the main graph: opening an
 * episode by id, or returning to the main screen. Each method forwards its arguments unchanged to
 * NavGraphMainDirections. The private constructor leaves the companion methods as the only entry
 * point.
 */
package com.zenretra.englishpodcasts.presentation.promo

import androidx.navigation.NavDirections

import com.zenretra.englishpodcasts.NavGraphMainDirections

class PromoFragmentDirections private constructor() {
    companion object {
        fun actionGlobalEpisodeFragment(
            id: Long,
            title: String = "",
            podcast: String = "",
            imageSmall: String = ""
        ): NavDirections =
            NavGraphMainDirections.actionGlobalEpisodeFragment(
                id,
                title,
                podcast,
                imageSmall
            )

        fun actionGlobalMainFragment(): NavDirections = NavGraphMainDirections.actionGlobalMainFragment()
    }
}
