/*
 * A list Item whose only data is a height value.
 */
package com.zenretra.englishpodcasts.presentation.main

class Space(val height: Int) : Item()
