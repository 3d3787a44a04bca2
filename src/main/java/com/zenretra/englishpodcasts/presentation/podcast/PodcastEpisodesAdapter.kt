/*
 * Declares a delegation adapter over items typed as Any, leaving view selection to its delegates.
 */
package com.zenretra.englishpodcasts.presentation.podcast

import com.zenretra.englishpodcasts.base.adapter.BaseDelegationAdapter

class PodcastEpisodesAdapter : BaseDelegationAdapter<Any>()
