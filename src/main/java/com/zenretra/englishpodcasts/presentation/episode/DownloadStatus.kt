/*
 * The three states a download can be in: finished, running or absent.
 */
package com.zenretra.englishpodcasts.presentation.episode

enum class DownloadStatus {
    DOWNLOADED,
    DOWNLOAD_IN_PROGRESS,
    NOT_DOWNLOADED
}
