// Stand-in for AppMetrica's YandexMetrica: a stand-in, not the real library. The served library
// refuses the app's placeholder key and its server is not here, so activation, activity tracking
// and events are written to the log (Timber).
package com.yandex.metrica

import android.app.Application
import android.content.Context
import timber.log.Timber

object YandexMetrica {

    @JvmStatic
    fun activate(context: Context, config: YandexMetricaConfig) {
        Timber.tag("AppMetrica").i("activate %s", config.apiKey)
    }

    @JvmStatic
    fun enableActivityAutoTracking(application: Application) {
        Timber.tag("AppMetrica").i("enableActivityAutoTracking")
    }

    @JvmStatic
    fun reportEvent(eventName: String, attributes: Map<String, Any?>?) {
        Timber.tag("AppMetrica").i("reportEvent %s %s", eventName, attributes)
    }
}
