/*
 * Wraps the mixed row list for the downloads screen; items is var so the view model can swap it in
 * place.
 */
package com.zenretra.englishpodcasts.presentation.downloads

class DownloadsResult(var items: List<Any>)
