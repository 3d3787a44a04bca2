/*
 * Sealed root of the main list entries, such as Collection and InterestingNow.
 */
package com.zenretra.englishpodcasts.presentation.main

sealed class Item
