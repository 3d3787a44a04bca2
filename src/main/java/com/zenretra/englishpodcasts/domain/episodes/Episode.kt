/*
 * Mutable episode record whose fields all have defaults, numbers -1 and text an empty string.
 */
package com.zenretra.englishpodcasts.domain.episodes

data class Episode(var id: Long = -1, var podcastId: Long = -1, var podcast: String = "", var title: String = "", var content: String = "", var image: String = "", var imageSmall: String = "", var file: String = "", var duration: Int = -1, var date: String = "") {}
