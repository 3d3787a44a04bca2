/*
 * Sealed Item subtype; every subclass supplies an Int text value.
 */
package com.zenretra.englishpodcasts.presentation.main

sealed class Menu(val text: Int) : Item()
