/*
 * Menu subtype for favorites whose only data is an Int text.
 */
package com.zenretra.englishpodcasts.presentation.main

class Favorites(text: Int) : Menu(text = text)
