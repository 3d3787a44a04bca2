/*
 * A single shared list Item instance that carries no data.
 */
package com.zenretra.englishpodcasts.presentation.main

object PremiumMenu : Item()
