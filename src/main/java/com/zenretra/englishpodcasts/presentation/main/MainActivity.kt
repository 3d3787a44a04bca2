package com.zenretra.englishpodcasts.presentation.main

/**
 * Fallback episode id when none is given, visible only in this file.
 */
private const val EPISODE_ID_DEFAULT = -1L
