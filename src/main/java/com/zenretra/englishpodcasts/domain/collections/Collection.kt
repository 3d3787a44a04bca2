/*
 * Plain holder for a collection; by default the id is -1 and the name is empty.
 */
package com.zenretra.englishpodcasts.domain.collections

class Collection(
    val id: Long = -1L,
    val name: String = "",
    val image: String = "",
    /** Идентификаторы эпизодов, сложенные через разделитель. **/
    val episodesList: String = "",
    val orderNumber: Int = -1
)
