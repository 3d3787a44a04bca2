/*
 * Holds string keys as compile-time constants in a companion object, so code reads them as
 * EventParams.SCREEN without creating an instance; each value is the lowercase snake_case form of
 * its constant's name, for example TIME_LEFT is time_left and IS_ACKNOWLEDGE is is_acknowledge.
 */
package com.zenretra.englishpodcasts.presentation.analytics

class EventParams {
    companion object {
        const val SCREEN = "screen"
        const val TIME_LEFT = "time_left"
        const val SOURCE = "source"
        const val COUNTER = "counter"
        const val PODCAST_ID = "podcast_id"
        const val ERROR_CODE = "error_code"
        const val MESSAGE = "message"
        const val EPISODE_ID = "episode_id"
        const val SKU = "sku"
        const val ORDER_ID = "order_id"
        const val PURCHASE_TOKEN = "purchase_token"
        const val PURCHASE_TIME = "purchase_time"
        const val IS_ACKNOWLEDGE = "is_acknowledge"
        const val COLLECTION_ID = "collection_id"
    }
}
