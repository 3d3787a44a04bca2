/*
 * Playback speed steps, each with its float multiplier.
 */
package com.zenretra.englishpodcasts.domain.player

enum class Speed(val value: Float) {
    SLOWER_0_5X(0.5f),
    SLOWER_0_75X(0.75f),
    DEFAULT(1.0f),
    FASTER_1_25X(1.25f),
    FASTER_1_5X(1.5f);

    companion object {
        /**
         * Exact float match; unlisted values such as 2.0f fall back to DEFAULT (1.0f).
         */
        fun parse(speed : Float) : Speed {
            return values().firstOrNull { it.value == speed } ?: DEFAULT
        }
    }
}
