/*
 * Wraps the YandexMetrica SDK. Building an instance activates the SDK with the key and turns on
 * activity auto-tracking. After that, each event is reported by its action name and its params
 * map, which may be null.
 */
package com.zenretra.englishpodcasts.presentation.analytics

import android.app.Application
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig

class AppMetricaSender(app: Application): AnalyticsSender {

    private val apiKey = "YOUR_APPMETRICA_API_KEY"

    init {
        val config = YandexMetricaConfig.newConfigBuilder(apiKey).build()
        YandexMetrica.activate(app, config)
        YandexMetrica.enableActivityAutoTracking(app)
    }

    override fun sendEvent(event: AnalyticsEvent) {
        YandexMetrica.reportEvent(event.action, event.params)
    }
}
