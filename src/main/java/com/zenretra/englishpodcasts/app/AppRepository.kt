/*
 * Keeps the given SharedPreferences, and the class declares no members of its own.
 */
package com.zenretra.englishpodcasts.app

import android.content.SharedPreferences
import com.zenretra.englishpodcasts.domain.app.AppDataSource

class AppRepository(private val prefs: SharedPreferences) : AppDataSource {


}
