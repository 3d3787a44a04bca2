/*
 * Wraps the mutable list of favorite episodes and spacer rows that FavoritesViewModel publishes.
 */
package com.zenretra.englishpodcasts.presentation.favorites

class FavoritesResult(var items: List<Any>)
