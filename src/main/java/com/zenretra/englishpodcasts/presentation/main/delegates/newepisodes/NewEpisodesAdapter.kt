/*
 * Holds the mixed Episode and Space items of one new-episodes row.
 */
package com.zenretra.englishpodcasts.presentation.main.delegates.newepisodes

import com.zenretra.englishpodcasts.base.adapter.BaseDelegationAdapter

class NewEpisodesAdapter: BaseDelegationAdapter<Any>()
