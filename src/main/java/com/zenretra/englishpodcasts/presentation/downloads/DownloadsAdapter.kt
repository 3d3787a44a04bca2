/*
 * Generic list adapter for the downloads screen; DownloadsFragment registers its row delegates.
 */
package com.zenretra.englishpodcasts.presentation.downloads

import com.zenretra.englishpodcasts.base.adapter.BaseDelegationAdapter

class DownloadsAdapter : BaseDelegationAdapter<Any>()
