/*
 * Item subtype that holds a list of InterestingNowItem entries.
 */
package com.zenretra.englishpodcasts.presentation.main

import com.zenretra.englishpodcasts.presentation.main.delegates.interestingnow.InterestingNowItem

class InterestingNow(val items: List<InterestingNowItem>) : Item()
