/*
 * A Menu entry whose text is a string resource id.
 */
package com.zenretra.englishpodcasts.presentation.main

class RestorePurchases(text: Int) : Menu(text)
