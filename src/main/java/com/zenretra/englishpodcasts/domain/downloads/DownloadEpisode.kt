package com.zenretra.englishpodcasts.domain.downloads

/**
 * id is separate from episodeId; data source lookups and removals use episodeId.
 */
data class DownloadEpisode(
    val id: Long,
    /** Идентификатор эпизода. **/
    val episodeId: Long,
    val podcastId: Long,
    /** Подкаст (программа). **/
    val podcast: String,
    /** Название эпизода. **/
    val title: String,
    /** Изображение. **/
    val image: String,
    /** Уменьшенное изображение. **/
    val imageSmall: String,
    /** Путь к загруженному файлу. **/
    val file: String,
)
