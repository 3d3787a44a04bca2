/*
 * Carries a required numeric id and three text values as navigation arguments, and turns them into
 * a Bundle and back under the keys id, title, podcast and imageSmall. toBundle writes every field.
 * fromBundle reads them back, requires id, and uses empty strings for any text field whose key is
 * absent.
 */
package com.zenretra.englishpodcasts.presentation.episode

import android.os.Bundle

import androidx.navigation.NavArgs

import kotlin.jvm.JvmStatic

data class EpisodeFragmentArgs(
    val id: Long,
    val title: String = "",
    val podcast: String = "",
    val imageSmall: String = ""
) : NavArgs {
    /**
     * Writes all four values, empty strings included, so passing the result to fromBundle gives
     * back an equal object.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putLong("id", this.id)
        result.putString("title", this.title)
        result.putString("podcast", this.podcast)
        result.putString("imageSmall", this.imageSmall)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EpisodeFragmentArgs {
            // Points the bundle at this class's loader before any value is read from it.
            bundle.classLoader = EpisodeFragmentArgs::class.java.classLoader
            val __id : Long
            // The id has no fallback, so a bundle without the key throws instead of yielding zero.
            if (bundle.containsKey("id")) {
                __id = bundle.getLong("id")
            } else {
                throw IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue")
            }
            val __title : String?
            if (bundle.containsKey("title")) {
                __title = bundle.getString("title")
                // A key that is present but holds null is rejected, while an absent key falls back
                // to the empty string. Podcast and imageSmall below follow the same rule.
                if (__title == null) {
                    throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
                }
            } else {
                __title = ""
            }
            val __podcast : String?
            if (bundle.containsKey("podcast")) {
                __podcast = bundle.getString("podcast")
                if (__podcast == null) {
                    throw IllegalArgumentException("Argument \"podcast\" is marked as non-null but was passed a null value.")
                }
            } else {
                __podcast = ""
            }
            val __imageSmall : String?
            if (bundle.containsKey("imageSmall")) {
                __imageSmall = bundle.getString("imageSmall")
                if (__imageSmall == null) {
                    throw IllegalArgumentException("Argument \"imageSmall\" is marked as non-null but was passed a null value.")
                }
            } else {
                __imageSmall = ""
            }
            return EpisodeFragmentArgs(
                    id = __id,
                    title = __title,
                    podcast = __podcast,
                    imageSmall = __imageSmall
            )
        }
    }
}
