/*
 * Menu subtype for downloads whose only data is an Int text.
 */
package com.zenretra.englishpodcasts.presentation.main

class Downloads(text: Int) : Menu(text = text)
