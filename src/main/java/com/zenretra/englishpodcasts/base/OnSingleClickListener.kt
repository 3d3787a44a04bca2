/*
 * Wraps a click listener and passes a click through only if at least 400 ms have passed since the
 * last click that was let through.
 */
package com.zenretra.englishpodcasts.base

import android.view.View

class OnSingleClickListener(
    private val onClickListener: View.OnClickListener
): View.OnClickListener {

    companion object {
        private const val DELAY_MILLIS = 400L
        // Shared by all instances, so clicks are debounced across listeners
        private var previousClickTimeMillis = 0L
    }

    constructor(listener: (View) -> Unit) : this(View.OnClickListener(listener))

    override fun onClick(v: View) {
        val currentTimeMillis = System.currentTimeMillis()
        // After a click at 1000 is accepted, a click at 1300 is dropped and one at 1400 passes.
        // Dropped clicks leave the timestamp unchanged.
        if (currentTimeMillis >= previousClickTimeMillis + DELAY_MILLIS) {
            previousClickTimeMillis = currentTimeMillis
            onClickListener.onClick(v)
        }
    }

}
