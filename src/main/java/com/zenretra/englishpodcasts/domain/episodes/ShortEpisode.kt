/*
 * Episode record without content, file or duration; every field defaults to -1 or an empty string.
 */
package com.zenretra.englishpodcasts.domain.episodes

data class ShortEpisode (var id: Long = -1,var podcastId:Long = -1, var podcast:String = "", var title:String = "", var image:String = "", var imageSmall:String = "", var date:String = "") {

}
