/*
 * Runs as a test but asserts nothing; its only wait is for the main list, for up to 20 seconds.
 */
package com.zenretra.englishpodcasts

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.recyclerview.widget.RecyclerView
import com.zenretra.englishpodcasts.presentation.main.RestorePurchases
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start (see README): the real App and MainActivity on the data file that -Dfirestore.data
 * names; prints what the main screen shows and saves a screenshot.
 */
@Config(qualifiers = "w411dp-h2400dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartMain : AppTestCase() {

    /**
     * Without the system property, the sample data file is used.
     */
    override val dataFile: String = System.getProperty("firestore.data") ?: "stubs/sample-data.json"

    @Test
    fun start() {
        val activity = launch().get()
        val list = activity.findViewById<RecyclerView>(R.id.rvMain)
        waitUntil("the main screen", 20_000) {
            (list.adapter as? com.zenretra.englishpodcasts.base.adapter.BaseDelegationAdapter<*>)
                ?.items?.any { it is RestorePurchases || it is com.zenretra.englishpodcasts.presentation.main.Rate } == true
        }
        val root = activity.window.decorView
        texts(root).filter { it.isNotBlank() }.forEach { println(it) }
        // NATIVE graphics mode lets draw paint real pixels into this bitmap the size of the decor
        // view.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // mkdirs creates target/screenshots when absent; each run overwrites main.png.
        val out = File("target/screenshots/main.png").apply { parentFile!!.mkdirs() }
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${out.absolutePath}")
    }
}
