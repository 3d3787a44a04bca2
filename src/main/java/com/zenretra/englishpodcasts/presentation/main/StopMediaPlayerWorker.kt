/*
 * A WorkManager worker that, when run, starts MediaPlayerService with that service's stop intent.
 * It reports success every time, without checking whether the stop took effect.
 */
package com.zenretra.englishpodcasts.presentation.main

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.zenretra.englishpodcasts.presentation.player.MediaPlayerService

class StopMediaPlayerWorker(
    private val appContext: Context,
    workerParams: WorkerParameters,
) : Worker(appContext, workerParams) {

    override fun doWork(): Result {
        appContext.startService(MediaPlayerService.stopIntent(appContext))
        return Result.success()
    }
}
