/*
 * Carries the two required navigation arguments of the podcast episodes screen, a podcast id and a
 * podcast name, between a Bundle and a typed value. toBundle writes them under fixed keys and
 * fromBundle reads the same keys back, so the key strings in both methods must stay identical.
 */
package com.zenretra.englishpodcasts.presentation.podcast

import android.os.Bundle

import androidx.navigation.NavArgs

data class PodcastEpisodesFragmentArgs(
    val podcastId: Long,
    val podcastName: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putLong("podcastId", this.podcastId)
        result.putString("podcastName", this.podcastName)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PodcastEpisodesFragmentArgs {
            bundle.classLoader = PodcastEpisodesFragmentArgs::class.java.classLoader
            val __podcastId : Long
            // There are no defaults: a missing key, or a podcastName stored as null, makes this
            // throw IllegalArgumentException rather than build a partial object.
            if (bundle.containsKey("podcastId")) {
                __podcastId = bundle.getLong("podcastId")
            } else {
                throw IllegalArgumentException("Required argument \"podcastId\" is missing and does not have an android:defaultValue")
            }
            val __podcastName : String?
            if (bundle.containsKey("podcastName")) {
                __podcastName = bundle.getString("podcastName")
                if (__podcastName == null) {
                    throw IllegalArgumentException("Argument \"podcastName\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"podcastName\" is missing and does not have an android:defaultValue")
            }
            return PodcastEpisodesFragmentArgs(__podcastId,
                __podcastName)
        }
    }
}
