// Stand-in for AppMetrica's YandexMetricaConfig: a stand-in, not the real library (see
// YandexMetrica.kt). It only carries the API key.
package com.yandex.metrica

class YandexMetricaConfig private constructor(internal val apiKey: String) {

    class Builder internal constructor(private val apiKey: String) {
        fun build(): YandexMetricaConfig = YandexMetricaConfig(apiKey)
    }

    companion object {
        @JvmStatic
        fun newConfigBuilder(apiKey: String): Builder = Builder(apiKey)
    }
}
