/*
 * Builds the NavDirections objects used to navigate away from the main screen. Each companion
 * factory returns one of two kinds of object: an ActionOnlyNavDirections holding only an action
 * id, or a private data class that pairs an action id with a Bundle of typed arguments. The
 * argument keys written here must match the names the destination reads back. The global actions
 * are handed on to NavGraphMainDirections.
 */
package com.zenretra.englishpodcasts.presentation.main

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.zenretra.englishpodcasts.NavGraphMainDirections
import com.zenretra.englishpodcasts.R

/**
 * The private constructor prevents instances, so callers reach directions only through the
 * companion factories.
 */
class MainFragmentDirections private constructor() {
  /**
   * Because this is a data class, two directions with the same podcastId and podcastName compare
   * equal.
   */
  private data class ActionMainFragmentToPodcastEpisodesFragment(
    val podcastId: Long,
    val podcastName: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_mainFragment_to_podcastEpisodesFragment

    /**
     * A new Bundle is built on each call. A destination reads its values by these exact keys, so
     * renaming a key on only one side breaks the lookup.
     */
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putLong("podcastId", this.podcastId)
      result.putString("podcastName", this.podcastName)
      return result
    }
  }

  private data class ActionMainFragmentToEpisodeFragment(
    val id: Long,
    val title: String = "",
    val podcast: String = "",
    val imageSmall: String = ""
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_mainFragment_to_episodeFragment

    /**
     * All four values are always put, including any title, podcast or imageSmall left at its
     * default.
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

  private data class ActionMainFragmentToCollectionEpisodesFragment(
    val episodesList: String,
    val collectionName: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_mainFragment_to_collectionEpisodesFragment

    /**
     * episodesList travels as a single String, so the destination must decode whatever format the
     * caller used to encode it.
     */
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("episodesList", this.episodesList)
      result.putString("collectionName", this.collectionName)
      return result
    }
  }

  companion object {
    /**
     * With no arguments, the action id is carried alone and the arguments Bundle is empty.
     */
    fun actionMainFragmentToDownloadFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_mainFragment_to_downloadFragment)

    fun actionMainFragmentToPodcastEpisodesFragment(podcastId: Long, podcastName: String):
        NavDirections = ActionMainFragmentToPodcastEpisodesFragment(podcastId, podcastName)

    fun actionMainFragmentToFavoritesFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_mainFragment_to_favoritesFragment)

    fun actionMainFragmentToEpisodeFragment(
      id: Long,
      title: String = "",
      podcast: String = "",
      imageSmall: String = ""
    ): NavDirections = ActionMainFragmentToEpisodeFragment(id, title, podcast, imageSmall)

    fun actionMainFragmentToPromoFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_mainFragment_to_promoFragment)

    fun actionMainFragmentToCollectionEpisodesFragment(episodesList: String, collectionName: String)
        : NavDirections = ActionMainFragmentToCollectionEpisodesFragment(episodesList,
        collectionName)

    /**
     * This uses the graph-level global action rather than the action tied to mainFragment that
     * actionMainFragmentToEpisodeFragment uses.
     */
    fun actionGlobalEpisodeFragment(
      id: Long,
      title: String = "",
      podcast: String = "",
      imageSmall: String = ""
    ): NavDirections = NavGraphMainDirections.actionGlobalEpisodeFragment(id, title, podcast,
        imageSmall)

    fun actionGlobalMainFragment(): NavDirections = NavGraphMainDirections.actionGlobalMainFragment()
  }
}
