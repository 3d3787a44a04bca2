/*
 * A WorkManager job that makes sure the reminder channel exists and posts the day-1 notification
 * on it. It then reports ShowDay1Notification through Analytics and returns success. The
 * notification carries an intent to MainActivity with LOG_CLICK_DAY_1_NOTIFICATION set to true,
 * and it is removed once tapped.
 */
package com.zenretra.englishpodcasts.presentation.reminder

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.zenretra.englishpodcasts.R
import com.zenretra.englishpodcasts.presentation.analytics.Analytics
import com.zenretra.englishpodcasts.presentation.analytics.ShowDay1Notification
import com.zenretra.englishpodcasts.presentation.main.MainActivity

/**
 * Shows the day-1 reminder; tapping it opens MainActivity, which logs the click.
 */
class Day1Worker(
    private val appContext: Context,
    workerParams: WorkerParameters,
) : Worker(appContext, workerParams) {

    companion object {
        private const val REMINDER_CHANNEL_ID = "reminder_channel_id"
        /**
         * A fixed id means a later run replaces an earlier notification instead of adding a second
         * one.
         */
        private const val DAY_1_NOTIFICATION_ID = 1001
    }

    override fun doWork(): Result {
        // Notification channels exist only from API 26. Creating a channel with an id that already
        // exists does not make a second channel, so this can run on every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManagerCompat.from(appContext).createNotificationChannel(
                NotificationChannel(REMINDER_CHANNEL_ID, "Reminders", NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        val intent = Intent(appContext, MainActivity::class.java)
            .putExtra(MainActivity.LOG_CLICK_DAY_1_NOTIFICATION, true)
        val notification = NotificationCompat.Builder(appContext, REMINDER_CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_launcher_foreground)
            .setContentTitle(appContext.getString(R.string.day1_notification_title))
            .setContentText(appContext.getString(R.string.day1_notification_text))
            .setContentIntent(PendingIntent.getActivity(appContext, 0, intent, 0))
            .setAutoCancel(true)
            .build()
        NotificationManagerCompat.from(appContext).notify(DAY_1_NOTIFICATION_ID, notification)
        // This is sent after notify returns, on every run that reaches this point.
        Analytics.sendEvent(ShowDay1Notification())
        return Result.success()
    }
}
