/*
 * Room database holding the downloads and favorites tables, with one DAO accessor for each.
 */
package com.zenretra.englishpodcasts.data.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.zenretra.englishpodcasts.data.db.downloads.DownloadEntity
import com.zenretra.englishpodcasts.data.db.downloads.DownloadsDao
import com.zenretra.englishpodcasts.data.db.favorites.FavoriteEntity
import com.zenretra.englishpodcasts.data.db.favorites.FavoritesDao

@Database(entities = [
    DownloadEntity::class,
    FavoriteEntity::class,
], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {

    abstract fun downloadsDao(): DownloadsDao
    abstract fun favoritesDao(): FavoritesDao

    companion object {
        private const val ROOM_DB_NAME = "room_db"

        /**
         * Each call builds a new database instance, so callers hold on to the one they get. If the
         * version changes without a migration, every table is dropped and recreated, and the
         * stored downloads and favorites are lost.
         */
        fun create(context: Context): AppDatabase {
            return Room.databaseBuilder(context, AppDatabase::class.java, ROOM_DB_NAME)
                .fallbackToDestructiveMigration()
                .build()
        }
    }
}
