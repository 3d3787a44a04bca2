/*
 * Base for events: each one names an action, and its params stay null unless a subclass overrides
 * them.
 */
package com.zenretra.englishpodcasts.presentation.analytics

abstract class AnalyticsEvent {
    abstract val action: String
    open val params: Map<String, Any?>? = null
}
