/*
 * Checks the day-one reminder and the in-app review prompt through the app's Koin and WorkManager
 * setup. The first test schedules the reminder over two launches, then plays WorkManager's part by
 * building Day1Worker from the stored WorkSpec and calling doWork directly. It then follows the
 * notification back into MainActivity. The review tests preset the session id, start date and
 * interval days in SettingsPreferences, then drive NeedShowInAppReview through episode opens or
 * direct execute calls.
 */
package com.zenretra.englishpodcasts

import android.app.Notification
import android.app.NotificationManager
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.WorkForegroundUpdater
import androidx.work.impl.utils.WorkProgressUpdater
import com.zenretra.englishpodcasts.data.settings.SettingsPreferences
import com.zenretra.englishpodcasts.domain.app.NeedShowInAppReview
import com.zenretra.englishpodcasts.presentation.main.MainActivity
import com.zenretra.englishpodcasts.presentation.reminder.Day1Worker
import java.time.LocalDate
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

@Config(qualifiers = "w411dp-h2400dp")
class ReminderReviewTest : AppTestCase() {

    private fun settings() = GlobalContext.get().get<SettingsPreferences>()

    /** How often both analytics senders' stand-ins logged the event. */
    private fun logged(action: String) = listOf("FirebaseAnalytics", "AppMetrica")
        .map { tag -> ShadowLog.getLogsForTag(tag).count { action in it.msg } }
        .also { assertEquals(it[0], it[1]) }[0]

    /**
     * get() blocks until the WorkInfo future completes.
     */
    private fun day1Work() = WorkManagerImpl.getInstance(app).getWorkInfosByTag(Day1Worker::class.java.name).get()

    @Test
    fun firstRunSchedulesTheDay1ReminderThatOpensTheApp() {
        // Two launches still leave a single Day1 job, which single() below checks.
        launch().pause().stop().destroy()
        launch()
        val info = day1Work().single()
        // The first run sets the review start three days out.
        assertEquals(LocalDate.now().plusDays(3), settings().getStartInAppReviewDate())

        // the host's part: when the day has passed, WorkManager builds the worker and runs it
        val wm = WorkManagerImpl.getInstance(app)
        lateinit var spec: androidx.work.impl.model.WorkSpec
        // The spec is read on another thread and joined, so it is set before use.
        thread { spec = wm.workDatabase.workSpecDao().getWorkSpec(info.id.toString())!! }.join()
        assertEquals(TimeUnit.DAYS.toMillis(1), spec.initialDelay)
        // These are the parameters WorkManager would pass: run attempt 0, no input data, and the
        // app's executors and worker factory.
        val params = WorkerParameters(info.id, Data.EMPTY, info.tags, WorkerParameters.RuntimeExtras(), 0,
            wm.configuration.executor, wm.workTaskExecutor, wm.configuration.workerFactory,
            WorkProgressUpdater(wm.workDatabase, wm.workTaskExecutor),
            WorkForegroundUpdater(wm.workDatabase, wm.processor, wm.workTaskExecutor))
        val worker = wm.configuration.workerFactory.createWorkerWithDefaultFallback(app, spec.workerClassName, params)
        assertEquals(ListenableWorker.Result.success(), (worker as Day1Worker).doWork())

        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals(app.getString(R.string.day1_notification_title), notification.extras.getString(Notification.EXTRA_TITLE))
        assertTrue(logged("show_day1_notification") > 0)
        val opened = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, opened.component!!.className)
        // The click is logged only once the app is opened with the notification's intent.
        assertEquals(0, logged("click_day1_notification"))
        launch(opened)
        assertTrue(logged("click_day1_notification") > 0)
    }

    @Test
    fun secondEpisodeOfASessionOnTheReviewDateAsksForTheReview() {
        val nav = launch().get().findNavController(R.id.nav_host_fragment)
        settings().setStartInAppReviewDate(LocalDate.now())
        // Waits until the stored open count reaches counter + 1, so open(1101, 1) waits for 2,
        // then lets posted work settle.
        fun open(id: Long, counter: Int) {
            nav.navigate(R.id.action_global_episodeFragment, bundleOf("id" to id))
            waitUntil("the episode open") { settings().getEpisodeOpenCounter() == counter + 1 }
            Thread.sleep(200); idle()
        }
        open(1101, 1)
        assertEquals(0, logged("in_app_review_completed"))
        open(1102, 2)
        waitUntil("the review") { logged("in_app_review_completed") > 0 }
        val asked = logged("in_app_review_completed")
        assertEquals(5, settings().getInAppReviewDays())
        // After asking, the interval becomes 5 days and the next date moves that far ahead.
        assertEquals(LocalDate.now().plusDays(5), settings().getStartInAppReviewDate())
        open(1103, 3)
        // A third open in the same session does not ask again.
        assertEquals(asked, logged("in_app_review_completed"))
    }

    @Test
    fun reviewRulesSessionCounterDateAndInterval() = runBlocking {
        val prefs = settings()
        val need = GlobalContext.get().get<NeedShowInAppReview>()
        prefs.setSessionGuid("s1")
        prefs.setStartInAppReviewDate(LocalDate.now().plusDays(1))
        // Before the date, no open asks.
        assertEquals(listOf(false, false, false), List(3) { need.execute() })

        // a new session counts again; from the date on, the second open asks
        prefs.setSessionGuid("s2")
        prefs.setStartInAppReviewDate(LocalDate.now())
        prefs.setInAppReviewDays(10)
        // Only the second open of the new session asks. That ask raises the interval from 10 to 16
        // days and moves the date 16 days ahead.
        assertEquals(listOf(false, true, false), List(3) { need.execute() })
        assertEquals(16, prefs.getInAppReviewDays())
        assertEquals(LocalDate.now().plusDays(16), prefs.getStartInAppReviewDate())

        prefs.setSessionGuid("s3")
        prefs.setStartInAppReviewDate(LocalDate.now().minusDays(1))
        // A date already passed still counts, and this ask takes the interval from 16 to 26.
        assertEquals(listOf(false, true), List(2) { need.execute() })
        assertEquals(26, prefs.getInAppReviewDays())
    }
}
