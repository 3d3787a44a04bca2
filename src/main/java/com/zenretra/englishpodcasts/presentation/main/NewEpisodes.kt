/*
 * Item carrying the NewEpisodesItem list built by MainViewModel.loadNewEpisodes.
 */
package com.zenretra.englishpodcasts.presentation.main

import com.zenretra.englishpodcasts.presentation.main.delegates.newepisodes.NewEpisodesItem

class NewEpisodes(val items: List<NewEpisodesItem>) : Item()
