/*
 * Blocking Room DAO for the downloads table. Because episode_id is not unique, lookups return
 * lists and deletes remove every matching row.
 */
package com.zenretra.englishpodcasts.data.db.downloads

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface DownloadsDao {
    /**
     * Returns the row id that Room generated for the inserted entity.
     */
    @Insert
    fun insert(entity: DownloadEntity): Long
    @Query("SELECT * FROM downloads")
    fun getAll(): List<DownloadEntity>
    @Query("SELECT * FROM downloads WHERE episode_id = :episodeId")
    fun getByEpisodeId(episodeId: Long): List<DownloadEntity>
    @Query("DELETE FROM downloads WHERE episode_id = :episodeId")
    fun deleteByEpisodeId(episodeId: Long)
    @Insert
    fun insert(entities: List<DownloadEntity>)
    @Query("DELETE FROM downloads")
    fun clear()
}
