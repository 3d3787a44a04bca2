/*
 * Keeps track of downloaded episodes in two separate places: rows in a database table reached
 * through downloadsDao, and MP3 files in the app's external podcasts directory. The table side
 * maps between Episode, the domain DownloadEpisode and the entity through downloadsMapper. The
 * file side builds the path from the episode id alone. Adding or removing a row never touches the
 * file, and deleting the file never touches the row, so callers pair the two calls themselves.
 */
package com.zenretra.englishpodcasts.data.downloads

import android.content.Context
import android.os.Environment
import com.zenretra.englishpodcasts.data.db.downloads.DownloadsDao
import com.zenretra.englishpodcasts.data.db.downloads.DownloadsMapper
import com.zenretra.englishpodcasts.domain.const_.Extension
import com.zenretra.englishpodcasts.domain.downloads.DownloadEpisode
import com.zenretra.englishpodcasts.domain.downloads.DownloadsDataSource
import com.zenretra.englishpodcasts.domain.episodes.Episode
import java.io.File

class DownloadsRepository internal constructor(
    private val context: Context,
    private val downloadsDao: DownloadsDao,
    private val downloadsMapper: DownloadsMapper,
) : DownloadsDataSource {

    override suspend fun getAll(): List<DownloadEpisode> {
        return downloadsDao.getAll().map { downloadsMapper.toDownload(it) }
    }

    /**
     * Checks the disk only, not the table: episode 42 maps to a file named "42." plus
     * Extension.MP3 in the podcasts directory, the same path removeDownloadedFile deletes.
     */
    override suspend fun isFileDownloaded(episodeId: Long): Boolean {
        return File(context.getExternalFilesDir(Environment.DIRECTORY_PODCASTS), "${episodeId}.${Extension.MP3}")
            .exists()
    }

    override suspend fun containsInDownloads(episodeId: Long): Boolean {
        return downloadsDao.getByEpisodeId(episodeId).isNotEmpty()
    }

    /**
     * Converts in two steps, Episode to DownloadEpisode and then to an entity, and only inserts
     * the row; no file is written here.
     */
    override suspend fun addToDownloads(episode: Episode) {
        val downloadEpisode = downloadsMapper.toDownload(episode)
        val downloadEpisodeEntity = downloadsMapper.toEntity(downloadEpisode)
        downloadsDao.insert(downloadEpisodeEntity)
    }

    override suspend fun removeByEpisodeId(episodeId: Long) {
        downloadsDao.deleteByEpisodeId(episodeId)
    }

    /**
     * Removes only the file; the table row stays until removeByEpisodeId is called. A missing file
     * is a no-op.
     */
    override suspend fun removeDownloadedFile(episodeId: Long) {
        File(context.getExternalFilesDir(Environment.DIRECTORY_PODCASTS), "${episodeId}.${Extension.MP3}").apply {
            if (exists()) delete()
        }
    }
}
