/*
 * Item subtype that holds a list of CollectionsItem entries.
 */
package com.zenretra.englishpodcasts.presentation.main

import com.zenretra.englishpodcasts.presentation.main.delegates.collections.CollectionsItem

class Collection(val items: List<CollectionsItem>) : Item()
