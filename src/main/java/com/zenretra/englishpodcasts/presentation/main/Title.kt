/*
 * A list Item whose only data is an Int text value.
 */
package com.zenretra.englishpodcasts.presentation.main

class Title(
    val text: Int
) : Item()
