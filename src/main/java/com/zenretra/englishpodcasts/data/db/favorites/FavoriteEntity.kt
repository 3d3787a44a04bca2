/*
 * Room row in the favorites table. It mirrors the download row without the file column, and its id
 * is generated by Room on insert.
 */
package com.zenretra.englishpodcasts.data.db.favorites

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "favorites")
class FavoriteEntity (
    @PrimaryKey(autoGenerate = true) val id: Long? = null,
    @ColumnInfo(name = "episode_id") val episodeId: Long,
    @ColumnInfo(name = "podcast_id") val podcastId: Long,
    val podcast: String,
    val title: String,
    val image: String,
    val imageSmall: String,
)
