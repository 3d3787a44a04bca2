/*
 * Entries of a nested carousel: a blank Space of a given pixel width, or a collection tile.
 */
package com.zenretra.englishpodcasts.presentation.main.delegates.collections

sealed class CollectionsItem {

    class Space(val width: Int) : CollectionsItem()
    class Collection(val collection: com.zenretra.englishpodcasts.domain.collections.Collection, var showPremiumLabel: Boolean = false) : CollectionsItem()

}
