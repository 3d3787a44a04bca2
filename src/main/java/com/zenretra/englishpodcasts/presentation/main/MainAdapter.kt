package com.zenretra.englishpodcasts.presentation.main

import com.zenretra.englishpodcasts.base.adapter.BaseDelegationAdapter

/**
 * The constructor registers no delegates of its own.
 */
class MainAdapter() : BaseDelegationAdapter<Item>()
