/*
 * A list Item holding one podcast entry with its premium flag.
 */
package com.zenretra.englishpodcasts.presentation.main

class Podcasts1(
    val podcastItem: PodcastItem
) : Item()
