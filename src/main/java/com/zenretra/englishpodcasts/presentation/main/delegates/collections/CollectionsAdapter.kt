/*
 * Delegation adapter for the nested carousel; CollectionsDelegate adds its delegates per instance.
 */
package com.zenretra.englishpodcasts.presentation.main.delegates.collections

import com.zenretra.englishpodcasts.base.adapter.BaseDelegationAdapter

class CollectionsAdapter : BaseDelegationAdapter<Any>()
