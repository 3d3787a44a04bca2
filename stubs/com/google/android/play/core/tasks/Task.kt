// Stand-in for Play Core's Task (com.google.android.play.core.tasks): a stand-in, not the real
// library. The task of the stand-in review flow (see review/ReviewManager.kt): it is made complete
// and successful with its result, and complete-listeners run on the main thread.
package com.google.android.play.core.tasks

import android.os.Handler
import android.os.Looper

class Task<ResultT> internal constructor(val result: ResultT) {

    val isSuccessful: Boolean = true

    fun addOnCompleteListener(listener: OnCompleteListener<ResultT>): Task<ResultT> {
        Handler(Looper.getMainLooper()).post { listener.onComplete(this) }
        return this
    }
}

fun interface OnCompleteListener<ResultT> {
    fun onComplete(task: Task<ResultT>)
}
