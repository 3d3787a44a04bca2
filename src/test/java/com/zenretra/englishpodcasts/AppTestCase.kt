package com.zenretra.englishpodcasts

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.zenretra.englishpodcasts.base.OnSingleClickListener
import com.zenretra.englishpodcasts.presentation.main.MainActivity
import com.zenretra.englishpodcasts.presentation.player.MediaPlayerService
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Runs the real App and MainActivity in Robolectric on test data; plays the host's part
 * (WorkManager's start-up initializer, which Robolectric does not run).
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestCase {

    protected val app: Application get() = RuntimeEnvironment.getApplication()

    /** The content store's data file (the Firestore stand-in reads the file this property names). */
    open val dataFile = "src/test/resources/test-data.json"

    @Before
    fun setUpHost() {
        System.setProperty("firestore.data", dataFile)
        // the app's click debounce is process-wide: a click at the end of one test must not swallow
        // the first click of the next
        OnSingleClickListener::class.java.getDeclaredField("previousClickTimeMillis")
            .apply { isAccessible = true }.setLong(null, 0L)
        val configuration = Configuration.Builder().build()
        WorkManagerImpl.setDelegate(
            WorkManagerImpl(app, configuration, WorkManagerTaskExecutor(configuration.taskExecutor))
        )
    }

    private val launched = mutableListOf<ActivityController<MainActivity>>()

    @After
    fun tearDownHost() {
        // the screens of one test must not take the events of the next
        launched.filterNot { it.get().isDestroyed }.forEach { it.close() }
        stopKoin()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun waitUntil(what: String, timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            idle()
            if (condition()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    /** The player service the system would bind MainActivity to. */
    lateinit var playerService: MediaPlayerService

    fun launch(intent: Intent? = null): ActivityController<MainActivity> {
        playerService = Robolectric.buildService(MediaPlayerService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, MediaPlayerService::class.java), playerService.onBind(Intent())
        )
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup()
            .also { launched += it; idle() }
    }

    /** Hands the intents the app started to the service, as the system would. */
    fun deliverStartedServices() {
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: break
            playerService.onStartCommand(intent, 0, 0)
            idle()
        }
    }

    fun texts(view: View, out: MutableList<String> = mutableListOf()): List<String> {
        if (view is TextView && view.isShown) out += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), out)
        return out
    }
}
