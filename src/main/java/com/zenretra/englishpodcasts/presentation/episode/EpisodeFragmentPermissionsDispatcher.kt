/*
 * Makes downloadEpisode wait on both external storage permissions. The check function starts the
 * download at once when both are held, and otherwise requests them under request code 0. The
 * fragment must route its permission results to onRequestPermissionsResult, which then starts the
 * download only when every result is a grant.
 */
@file:JvmName("EpisodeFragmentPermissionsDispatcher")

package com.zenretra.englishpodcasts.presentation.episode

import android.Manifest

import permissions.dispatcher.PermissionUtils

private const val REQUEST_DOWNLOADEPISODE = 0

private val PERMISSION_DOWNLOADEPISODE = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

fun EpisodeFragment.downloadEpisodeWithPermissionCheck() {
    // Both permissions must already be held. Holding only one still requests the pair.
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *PERMISSION_DOWNLOADEPISODE)) {
        downloadEpisode()
    } else {
        requestPermissions(PERMISSION_DOWNLOADEPISODE, REQUEST_DOWNLOADEPISODE)
    }
}

/**
 * A denial shows the denied message; any other request code does nothing here. No retry or
 * rationale follows.
 */
fun EpisodeFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_DOWNLOADEPISODE -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                downloadEpisode()
            } else {
                showOnPermissionDenied()
            }
        }
    }
}
