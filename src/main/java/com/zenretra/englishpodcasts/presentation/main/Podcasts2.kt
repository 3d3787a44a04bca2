/*
 * A list Item holding several podcast entries as one row.
 */
package com.zenretra.englishpodcasts.presentation.main

class Podcasts2(
    val podcastItems: List<PodcastItem>
) : Item()
