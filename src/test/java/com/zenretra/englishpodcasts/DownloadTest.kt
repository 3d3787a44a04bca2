/*
 * Follows an episode download from the episode screen to the downloads screen under Robolectric. A
 * Download tap enqueues a request with the shadow DownloadManager and records an
 * EpisodeDownloadInfo in SettingsPreferences. finishDownload then plays the system: it sets the
 * request's status, writes the destination file on success and broadcasts
 * ACTION_DOWNLOAD_COMPLETE. After that the app stores the episode in DownloadsDataSource, clears
 * its record and shows "Downloaded". The rule tests set file, stored row and record directly, then
 * check the button state, single-episode removal, denied permission and ignored broadcasts;
 * storage permission is granted before each test unless a test denies it.
 */
package com.zenretra.englishpodcasts

import android.Manifest
import android.app.DownloadManager
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.zenretra.englishpodcasts.data.settings.SettingsPreferences
import com.zenretra.englishpodcasts.domain.downloads.DownloadEpisode
import com.zenretra.englishpodcasts.domain.downloads.DownloadsDataSource
import com.zenretra.englishpodcasts.domain.episodes.Episode
import com.zenretra.englishpodcasts.domain.episodes.EpisodeDownloadInfo
import com.zenretra.englishpodcasts.presentation.downloads.DownloadsAdapter
import com.zenretra.englishpodcasts.presentation.main.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Episode download and the downloads screen, then their rules. */
@Config(qualifiers = "w411dp-h2400dp")
class DownloadTest : AppTestCase() {

    private lateinit var activity: MainActivity
    /**
     * Getters rather than stored values, so each access asks the system and Koin again instead of
     * keeping an instance across tests.
     */
    private val downloadManager get() = app.getSystemService(DownloadManager::class.java)
    private val downloads get() = GlobalContext.get().get<DownloadsDataSource>()
    private val prefs get() = GlobalContext.get().get<SettingsPreferences>()

    /**
     * Where a download of episode id lands: <id>.mp3 in the app's external Podcasts directory,
     * which downloadFromTheEpisodeScreen checks against the request's destination.
     */
    private fun file(id: Long) = File(app.getExternalFilesDir(Environment.DIRECTORY_PODCASTS), "$id.mp3")
    private fun stored(id: Long) = runBlocking(Dispatchers.IO) { downloads.containsInDownloads(id) }
    /**
     * Only id, title and podcast are set; enough for the downloads list to show the row by title.
     */
    private fun store(id: Long, title: String) = runBlocking(Dispatchers.IO) {
        downloads.addToDownloads(Episode(id = id, title = title, podcast = "Podcast"))
    }

    @Before
    fun grantStorage() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    private fun start() {
        activity = launch().get()
    }

    private fun tap(view: View) {
        Thread.sleep(410) // clicks are debounced for 400 ms
        view.performClick()
        idle()
    }

    /**
     * Unlike BrowseTestCase.find, this returns the first shown match in depth-first order, or
     * null.
     */
    private fun find(root: View, text: String): View? = when {
        root is TextView && root.isShown && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), text) }
        else -> null
    }

    /** Taps the clickable view holding [text], as the user would. */
    private fun tapText(text: String) {
        // Waits for the text before searching, since screens fill asynchronously; the as View cast
        // below fails if the climb passes the decor view without a listener.
        waitUntil(text) { find(activity.window.decorView, text) != null }
        var view = find(activity.window.decorView, text)!!
        while (!view.hasOnClickListeners()) view = view.parent as View
        tap(view)
    }

    private val list get() = activity.findViewById<RecyclerView>(R.id.rvDownloads)
    /**
     * Reads the adapter's items, not the laid-out rows, so a removal shows here at once, before
     * any relayout.
     */
    private fun listed() = (list.adapter as DownloadsAdapter).items.filterIsInstance<DownloadEpisode>().map { it.episodeId }

    private val downloadButton get() = activity.findViewById<MaterialButton>(R.id.btnDownload)

    /** From the main screen to the episode screen, until its download state shows. */
    private fun openEpisode(expectedState: String, title: String = "Episode 1302") {
        tapText(title)
        // downloadButton is null until the episode screen is inflated, hence the safe call before
        // the text check.
        waitUntil("download state $expectedState") { downloadButton?.isShown == true && downloadButton.text == expectedState }
    }

    private fun back() {
        activity.onBackPressed()
        idle()
    }

    /** The system's part: the download ends with [status]; a successful one leaves its file. */
    private fun finishDownload(id: Long, status: Int = DownloadManager.STATUS_SUCCESSFUL) {
        // The shadow keeps each enqueued request by id; its destination is the file the app asked
        // for.
        val request = shadowOf(downloadManager).getRequest(id)
        shadowOf(request).setStatus(status)
        // The file is written only on success, so a failed download leaves nothing on disk.
        if (status == DownloadManager.STATUS_SUCCESSFUL) File(shadowOf(request).destination.path!!).writeText("mp3")
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
        idle()
    }

    /** Launches, opens episode 1302 and taps download; returns the enqueued download id. */
    private fun startDownload(): Long {
        start()
        openEpisode("Download")
        tap(downloadButton)
        // The button turns to "Loading" synchronously on the tap, before any completion.
        assertEquals("Loading", downloadButton.text)
        assertEquals(1, shadowOf(downloadManager).requestCount)
        waitUntil("download info") { prefs.getEpisodesDownloadInfo().isNotEmpty() }
        // single() fails if the tap recorded anything other than exactly one download.
        return prefs.getEpisodesDownloadInfo().single().downloadId
    }

    @Test
    fun downloadFromTheEpisodeScreen() {
        val id = startDownload()
        assertEquals(1302L, prefs.getEpisodesDownloadInfo().single().episodeId)
        assertEquals(Uri.fromFile(file(1302)), shadowOf(shadowOf(downloadManager).getRequest(id)).destination)

        finishDownload(id)
        waitUntil("downloaded") { downloadButton.text == "Downloaded" }
        assertTrue(stored(1302))
        // A finished download clears its record, so the episode is no longer seen as in progress.
        assertTrue(prefs.getEpisodesDownloadInfo().isEmpty())
        tap(downloadButton)
        // Tapping "Downloaded" enqueues nothing: the request count stays at the one from
        // startDownload.
        assertEquals(1, shadowOf(downloadManager).requestCount)

        back()
        // Reopening the episode still shows "Downloaded", so the state comes from storage rather
        // than the closed screen.
        openEpisode("Downloaded")
    }

    @Test
    fun downloadsScreen() {
        val id = startDownload()
        back()
        tapText("Downloads")
        // While the download is only in progress the downloads screen lists nothing.
        waitUntil("empty state") { find(activity.window.decorView, "No downloaded episodes yet") != null }

        finishDownload(id)
        waitUntil("the finished download listed") { find(list, "Episode 1302") != null }

        tap(list.getChildAt(0).findViewById(R.id.vgPlay))
        // nextStartedService drains queued starts until it returns null; last() takes the newest,
        // the play request, and fails if none was queued.
        val played = generateSequence { shadowOf(app).nextStartedService }.last()
        assertEquals(Uri.fromFile(file(1302)).toString(), played.getStringExtra("uri"))

        tapText("Episode 1302")
        waitUntil("episode screen") { downloadButton?.text == "Downloaded" }
        back()

        waitUntil("list again") { find(list, "Episode 1302") != null }
        tap(list.getChildAt(0).findViewById(R.id.vgDelete))
        // The row leaves the list at once; the file and the stored row are removed later, hence
        // the wait below.
        assertTrue(listed().isEmpty())
        waitUntil("empty state") { find(activity.window.decorView, "No downloaded episodes yet") != null }
        waitUntil("file and row removed") { !file(1302).exists() && !stored(1302) }
    }

    // Rules

    @Test
    fun aDownloadRecordedWhileAFinishedOneIsStoredKeepsItsRecord() {
        val id = startDownload()
        finishDownload(id)
        // The 500 ms give the completion time to read its record before the test appends download
        // 99.
        Thread.sleep(500) // meanwhile the finished record is read and its episode fetched
        prefs.setEpisodesDownloadInfo(prefs.getEpisodesDownloadInfo() + EpisodeDownloadInfo(downloadId = 99, episodeId = 1101))
        waitUntil("downloaded") { downloadButton.text == "Downloaded" }
        // Completion removes only its own record, leaving 99 rather than writing back the list it
        // read earlier.
        assertEquals(listOf(99L), prefs.getEpisodesDownloadInfo().map { it.downloadId })
    }

    @Test
    fun downloadedOnlyWhenBothFileAndRowExist() {
        start()
        // File only: still "Download". Row only, next: still "Download". Both, last: "Downloaded".
        file(1302).writeText("mp3")
        openEpisode("Download")
        back()

        file(1302).delete()
        store(1302, "Episode 1302")
        openEpisode("Download")
        back()

        file(1302).writeText("mp3")
        openEpisode("Downloaded")
    }

    @Test
    fun inProgressWhileDownloadInfoIsRecorded() {
        file(1302).writeText("mp3")
        store(1302, "Episode 1302")
        // Record 7 for 1302 is present while file and row also exist, so "Loading" takes
        // precedence over "Downloaded".
        prefs.setEpisodesDownloadInfo(listOf(EpisodeDownloadInfo(downloadId = 7, episodeId = 1302)))
        start()
        openEpisode("Loading")
        tap(downloadButton)
        // A tap on "Loading" enqueues no second request.
        assertEquals(0, shadowOf(downloadManager).requestCount)
    }

    @Test
    fun removeDeletesTheFileAndRowOfThatEpisodeOnly() {
        listOf(1302L to "Episode 1302", 1101L to "Episode 1101").forEach { (id, title) ->
            file(id).writeText("mp3")
            store(id, title)
        }
        start()
        tapText("Downloads")
        waitUntil("both listed") { find(list, "Episode 1302") != null && find(list, "Episode 1101") != null }

        // Rows are picked by their text, since the list order of the two episodes is not asserted.
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { find(it, "Episode 1101") != null }
        tap(row.findViewById(R.id.vgDelete))
        assertEquals(listOf(1302L), listed())
        waitUntil("file and row removed") { !file(1101).exists() && !stored(1101) }
        assertTrue(file(1302).exists() && stored(1302))
    }

    @Test
    fun deniedStoragePermissionShowsTheMessageAndStartsNoDownload() {
        // Denying here overrides the grant from grantStorage for this test.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        start()
        openEpisode("Download")
        tap(downloadButton)

        // the user denies: the system answers the request the fragment made
        val request = shadowOf(activity).lastRequestedPermission
        // Every requested permission is answered with PERMISSION_DENIED, one result per entry.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        idle()
        assertEquals("Storage permission is needed to download", ShadowToast.getTextOfLatestToast())
        assertEquals(0, shadowOf(downloadManager).requestCount)
        assertEquals("Download", downloadButton.text)
    }

    @Test
    fun receiverIgnoresFailedStatusAndUnknownIds() {
        val id = startDownload()
        finishDownload(id, DownloadManager.STATUS_FAILED)

        // a successful download the app never recorded
        val other = downloadManager.enqueue(DownloadManager.Request(Uri.parse("https://media.test/other.mp3"))
            .setDestinationUri(Uri.fromFile(File(app.cacheDir, "other.mp3"))))
        finishDownload(other)

        // About one second of sleeping and idling in ten steps, long enough for a completion to
        // run had either broadcast started one.
        repeat(10) { Thread.sleep(100); idle() } // time for the whole chain, had it started
        assertEquals("Loading", downloadButton.text)
        assertFalse(stored(1302))
        // The failed download keeps its record and the button stays "Loading".
        assertEquals(listOf(id), prefs.getEpisodesDownloadInfo().map { it.downloadId })
    }
}
