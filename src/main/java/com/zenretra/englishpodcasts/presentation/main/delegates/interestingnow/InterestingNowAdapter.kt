/*
 * Adapter for the nested list, whose delegates `InterestingNowDelegate` registers.
 */
package com.zenretra.englishpodcasts.presentation.main.delegates.interestingnow

import com.zenretra.englishpodcasts.base.adapter.BaseDelegationAdapter

class InterestingNowAdapter : BaseDelegationAdapter<Any>()
