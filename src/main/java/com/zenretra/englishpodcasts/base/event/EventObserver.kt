package com.zenretra.englishpodcasts.base.event

import androidx.lifecycle.Observer

/**
 * Calls onEventUnhandledContent only for an event that has not been handled yet.
 */
class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event<T>> {
    override fun onChanged(event: Event<T>?) {
        event?.getContentIfNotHandled()?.let { onEventUnhandledContent(it) }
    }
}
