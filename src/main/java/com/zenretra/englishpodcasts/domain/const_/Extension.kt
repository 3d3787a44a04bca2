/*
 * Holds the extension string for MP3 files as a compile-time constant.
 */
package com.zenretra.englishpodcasts.domain.const_

class Extension {
    companion object {
        const val MP3 = "mp3"
    }
}
