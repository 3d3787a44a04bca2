// Stand-in for Play Core's in-app review API (ReviewManagerFactory, ReviewManager, ReviewInfo): a
// stand-in, not the real library. The Play Store app that shows reviews is not here, so the
// request and the launch complete successfully without showing anything.
package com.google.android.play.core.review

import android.app.Activity
import android.content.Context
import com.google.android.play.core.tasks.Task

class ReviewInfo internal constructor()

class ReviewManager internal constructor() {

    fun requestReviewFlow(): Task<ReviewInfo> = Task(ReviewInfo())

    fun launchReviewFlow(activity: Activity, reviewInfo: ReviewInfo): Task<Void?> = Task(null)
}

object ReviewManagerFactory {

    @JvmStatic
    fun create(context: Context): ReviewManager = ReviewManager()
}
