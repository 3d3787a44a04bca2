/*
 * Room row in the downloads table. The id stays null until insert so that Room generates it, and
 * file holds the downloaded file reference.
 */
package com.zenretra.englishpodcasts.data.db.downloads

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "downloads")
class DownloadEntity (
    @PrimaryKey(autoGenerate = true) val id: Long? = null,
    @ColumnInfo(name = "episode_id") val episodeId: Long,
    @ColumnInfo(name = "podcast_id") val podcastId: Long,
    val podcast: String,
    val title: String,
    val image: String,
    val imageSmall: String,
    val file: String,
)
