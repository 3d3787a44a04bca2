/*
 * Maps a podcast id to a color resource: ids 11 through 15 each get a fixed color, and every other
 * id falls back to violet.
 */
package com.zenretra.englishpodcasts.presentation.main.delegates

import com.zenretra.englishpodcasts.R

class PodcastsDelegateHelper {
    companion object {
        fun getColorById(id: Int) = when (id) {
            11 -> R.color.blue_3CACBC
            12 -> R.color.pink_D85278
            13 -> R.color.brown_B97748
            14 -> R.color.blue_4587B9
            15 -> R.color.grey_616161
            else -> R.color.violet_8A5AAF
        }
    }
}
