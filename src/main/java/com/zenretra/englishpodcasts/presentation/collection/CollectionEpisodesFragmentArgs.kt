/*
 * Carries the collection screen's two string navigation arguments and converts them to and from a
 * Bundle under the keys "episodesList" and "collectionName". toBundle writes both values.
 * fromBundle reads them back and throws IllegalArgumentException for a missing key or a null
 * value, so any instance it returns has both strings non-null.
 */
package com.zenretra.englishpodcasts.presentation.collection

import android.os.Bundle
import androidx.navigation.NavArgs

data class CollectionEpisodesFragmentArgs(
  val episodesList: String,
  val collectionName: String
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("episodesList", this.episodesList)
    result.putString("collectionName", this.collectionName)
    return result
  }

  companion object {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun fromBundle(bundle: Bundle): CollectionEpisodesFragmentArgs {
      // Sets the bundle's class loader to this class's loader before any value is read.
      bundle.classLoader = CollectionEpisodesFragmentArgs::class.java.classLoader
      val __episodesList : String?
      if (bundle.containsKey("episodesList")) {
        __episodesList = bundle.getString("episodesList")
        if (__episodesList == null) {
          throw IllegalArgumentException("Argument \"episodesList\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"episodesList\" is missing and does not have an android:defaultValue")
      }
      val __collectionName : String?
      if (bundle.containsKey("collectionName")) {
        __collectionName = bundle.getString("collectionName")
        if (__collectionName == null) {
          throw IllegalArgumentException("Argument \"collectionName\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"collectionName\" is missing and does not have an android:defaultValue")
      }
      // For example, a bundle holding only "episodesList" passes the first check and then throws
      // at the "collectionName" check.
      return CollectionEpisodesFragmentArgs(__episodesList, __collectionName)
    }
  }
}
