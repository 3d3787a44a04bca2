/*
 * Mutable podcast record; the defaults let it be built with no arguments.
 */
package com.zenretra.englishpodcasts.domain.podcasts

data class Podcast(
    var id: Long = -1,
    var name: String = "",
    var image: String = "",
    var imageSmall: String = "",
    )
