/*
 * Builds NavDirections for the two global navigation actions through companion factories, since
 * the private constructor allows no instances. The episode action carries four values in a Bundle,
 * and its three strings default to empty. The main action carries no arguments.
 */
package com.zenretra.englishpodcasts

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class NavGraphMainDirections private constructor() {

    /**
     * Because this is a data class, two instances with the same four values are equal.
     */
    private data class ActionGlobalEpisodeFragment(
        val id: Long,
        val title: String,
        val podcast: String,
        val imageSmall: String
    ) : NavDirections {

        override fun getActionId(): Int = R.id.action_global_episodeFragment

        /**
         * A new Bundle is built on each call. A receiver must read the values back with these same
         * key strings.
         */
        override fun getArguments(): Bundle = Bundle().apply {
                putLong("id", id)
                putString("title", title)
                putString("podcast", podcast)
                putString("imageSmall", imageSmall)
            }
    }

    companion object {

        fun actionGlobalEpisodeFragment(
            id: Long,
            title: String = "",
            podcast: String = "",
            imageSmall: String = ""
        ): NavDirections = ActionGlobalEpisodeFragment(id, title, podcast, imageSmall)

        fun actionGlobalMainFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_global_mainFragment)
    }

}
