/*
 * Small helpers: a dp-to-pixel conversion that truncates toward zero, activity shortcuts that
 * share plain text through a chooser or open this app's store page, and a LocalDateTime to
 * epoch-millis conversion in the device's time zone.
 */
package com.zenretra.englishpodcasts.base.extensions

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import java.time.LocalDateTime
import java.time.ZoneId

/**
 * Converts dp to whole pixels of this device's screen.
 */
fun Float.getDp(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()

fun Activity.sendText(text: String, title: String) {
    val intent = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_TEXT, text)
    }
    startActivity(Intent.createChooser(intent, title))
}

fun Activity.openMarketURL() {
    // With no app that handles the market scheme, startActivity throws ActivityNotFoundException.
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
}

fun LocalDateTime.toMillis(): Long = atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
