/*
 * Blocking Room DAO for the favorites table. Because episode_id is not unique, lookups return
 * lists and deletes remove every row for that episode.
 */
package com.zenretra.englishpodcasts.data.db.favorites

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface FavoritesDao {
    @Insert
    fun insert(entity: FavoriteEntity)
    @Query("SELECT * FROM favorites")
    fun getAll(): List<FavoriteEntity>
    @Query("SELECT * FROM favorites WHERE episode_id = :episodeId")
    fun getByEpisodeId(episodeId: Long): List<FavoriteEntity>
    @Query("DELETE FROM favorites WHERE episode_id = :episodeId")
    fun deleteByEpisodeId(episodeId: Long)
    @Insert
    fun insert(entities: List<FavoriteEntity>)
    @Query("DELETE FROM favorites")
    fun clear()
}
