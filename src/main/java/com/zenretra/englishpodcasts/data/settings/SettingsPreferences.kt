/*
 * Wraps the app's SharedPreferences with typed getters and setters, one key per setting. Each
 * getter supplies its own default when the key is absent. Most setters write with apply, which is
 * asynchronous, while the premium prices and the sale expiry use commit, which writes
 * synchronously. Two values get extra handling: the in-app review start date is stored as an ISO
 * date string and created on first read, and the list of episode download info is stored as one
 * Gson JSON string.
 */
package com.zenretra.englishpodcasts.data.settings

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenretra.englishpodcasts.domain.episodes.EpisodeDownloadInfo
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.UUID

/**
 * Delegation to prefs means getBoolean, getString, edit and the other SharedPreferences members
 * used below come straight from the injected instance.
 */
class SettingsPreferences(
    private val context: Context,
    prefs: SharedPreferences
) : SharedPreferences by prefs {

    companion object {
        private const val KEY_APP_PREMIUM = "app_premium"
        private const val KEY_APP_PREMIUM_PRICE = "app_premium_price"
        private const val KEY_APP_PREMIUM_SALE_PRICE = "app_premium_sale_price"
        private const val KEY_FIRST_RUN = "first_run"
        private const val KEY_START_IN_APP_REVIEW_DATE = "start_in_app_review_date"
        private const val KEY_SPEED_PLAYBACK = "speed_playback"
        private const val KEY_EXPIRED_SALE_TIME = "expired_sale_time"
        private const val KEY_IS_PURCHASE_CANCELED_FIRST_TIME = "is_purchase_canceled_first_time"
        private const val KEY_SESSION_GUID = "session_guid"
        private const val KEY_EPISODE_OPEN_GUID = "episode_open_guid"
        private const val KEY_EPISODE_OPEN_COUNTER = "episode_open_counter"
        private const val KEY_IN_APP_REVIEW_DAYS = "in_app_review_days"
        private const val KEY_EPISODES_DOWNLOAD_INFO =
            "episodes_download_info"
    }

    private val gson = Gson()

    fun isPremium(): Boolean = getBoolean(KEY_APP_PREMIUM, false)
    fun setPremium(isPremium: Boolean) = edit().putBoolean(KEY_APP_PREMIUM, isPremium).apply()

    fun getPremiumPrice(): String = getString(KEY_APP_PREMIUM_PRICE, "") ?: ""
    /**
     * commit blocks until the write finishes and returns a success flag, which is discarded here.
     */
    fun setPremiumPrice(price: String) {
        edit().putString(KEY_APP_PREMIUM_PRICE, price).commit()
    }

    fun getPremiumSalePrice(): String = getString(KEY_APP_PREMIUM_SALE_PRICE, "") ?: ""
    fun setPremiumSalePrice(price: String) {
        edit().putString(KEY_APP_PREMIUM_SALE_PRICE, price).commit()
    }

    /**
     * Reads true until setFirstRun(false) has been stored.
     */
    fun isFirstRun(): Boolean = getBoolean(KEY_FIRST_RUN, true)
    fun setFirstRun(isFirstRun: Boolean) = edit().putBoolean(KEY_FIRST_RUN, isFirstRun).apply()

    /**
     * The stored text must be in ISO_DATE form, since LocalDate.parse throws
     * DateTimeParseException on anything else. The three-day offset here is fixed and does not
     * read getInAppReviewDays.
     */
    fun getStartInAppReviewDate(): LocalDate {
        val value = getString(KEY_START_IN_APP_REVIEW_DATE, "") ?: ""
        // When nothing is stored yet, schedule the review three days ahead and remember it
        return if (value == "") {
            val newValue = LocalDate.now().plusDays(3)
            setStartInAppReviewDate(newValue)
            newValue
        } else LocalDate.parse(value, DateTimeFormatter.ISO_DATE)
    }

    fun setStartInAppReviewDate(date: LocalDate) =
        edit().putString(KEY_START_IN_APP_REVIEW_DATE, date.format(DateTimeFormatter.ISO_DATE))
            .apply()

    fun getSpeedPlayback(): Float = getFloat(KEY_SPEED_PLAYBACK, 1f)
    fun setSpeedPlayback(speed: Float) = edit().putFloat(KEY_SPEED_PLAYBACK, speed).apply()

    /**
     * -1 stands for no expiry stored; removeExpiredSaleTime brings the getter back to -1.
     */
    fun getExpiredSaleTime(): Long = getLong(KEY_EXPIRED_SALE_TIME, -1)
    fun setExpiredSaleTime(expiredSaleTime: Long) {
        edit().putLong(KEY_EXPIRED_SALE_TIME, expiredSaleTime).commit()
    }
    fun removeExpiredSaleTime() = edit().remove(KEY_EXPIRED_SALE_TIME).apply()

    fun isPurchaseCanceledFirstTime(): Boolean =
        getBoolean(KEY_IS_PURCHASE_CANCELED_FIRST_TIME, true)
    fun setPurchaseCanceledFirstTime(isFirstTime: Boolean) =
        edit().putBoolean(KEY_IS_PURCHASE_CANCELED_FIRST_TIME, isFirstTime).apply()

    /**
     * While nothing is stored, each call returns a new random UUID without saving it, so two calls
     * give different values until setSessionGuid stores one.
     */
    fun getSessionGuid(): String {
        val uuid = UUID.randomUUID().toString()
        return getString(KEY_SESSION_GUID, uuid) ?: uuid
    }

    fun setSessionGuid(guid: String) = edit().putString(KEY_SESSION_GUID, guid).apply()

    /**
     * Same rule as the session guid: it only stays stable across calls after setEpisodeOpenGuid
     * has stored a value.
     */
    fun getEpisodeOpenGuid(): String {
        val uuid = UUID.randomUUID().toString()
        return getString(KEY_EPISODE_OPEN_GUID, uuid) ?: uuid
    }

    fun setEpisodeOpenGuid(guid: String) = edit().putString(KEY_EPISODE_OPEN_GUID, guid).apply()

    /**
     * An unset counter reads as 1, not 0.
     */
    fun getEpisodeOpenCounter(): Int {
        return getInt(KEY_EPISODE_OPEN_COUNTER, 1)
    }

    fun setEpisodeOpenCounter(counter: Int) {
        edit().putInt(KEY_EPISODE_OPEN_COUNTER, counter).apply()
    }

    fun getInAppReviewDays(): Int = getInt(KEY_IN_APP_REVIEW_DAYS, 3)
    fun setInAppReviewDays(days: Int) = edit().putInt(KEY_IN_APP_REVIEW_DAYS, days).apply()

    /**
     * A missing or empty value yields an empty list. The TypeToken carries the generic element
     * type that Gson would otherwise lose to erasure.
     */
    fun getEpisodesDownloadInfo(): List<EpisodeDownloadInfo> {
        val stringValue = getString(KEY_EPISODES_DOWNLOAD_INFO, "") ?: ""
        if (stringValue == "") {
            return emptyList()
        }
        val type = object : TypeToken<List<EpisodeDownloadInfo>>() {}.type
        return gson.fromJson<List<EpisodeDownloadInfo>>(stringValue, type)
    }

    /**
     * Serializes the whole list and overwrites the previous value, so updating one entry means
     * reading the list, changing it and writing it all back.
     */
    fun setEpisodesDownloadInfo(info: List<EpisodeDownloadInfo>) {
        val value = gson.toJson(info)
        edit()
            .putString(KEY_EPISODES_DOWNLOAD_INFO, value)
            .apply()
    }

}
