/*
 * Declares playback commands: play an episode given four strings, then pause, resume and stop it.
 */
package com.zenretra.englishpodcasts.presentation.main.player

interface PlayerController {
    fun play(episode: String, podcast: String, image: String, file: String)
    fun pause()
    fun resume()
    fun pauseIfReadyAndPlaying()
    fun stop()
    fun playIfReadyAndPaused()
}
