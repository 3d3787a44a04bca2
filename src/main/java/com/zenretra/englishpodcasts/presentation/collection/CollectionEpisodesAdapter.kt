/*
 * A delegation adapter over mixed item types, whose delegates the fragment registers.
 */
package com.zenretra.englishpodcasts.presentation.collection

import com.zenretra.englishpodcasts.base.adapter.BaseDelegationAdapter

class CollectionEpisodesAdapter: BaseDelegationAdapter<Any>()
