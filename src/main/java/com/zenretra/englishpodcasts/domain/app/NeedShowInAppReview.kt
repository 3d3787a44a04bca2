/*
 * Decides, on each episode open, whether to show the in-app review prompt, and keeps its state in
 * SettingsPreferences. A stored GUID marks the session whose opens are being counted: if it
 * differs from the current session GUID the count restarts, and if it matches the count is read
 * and advanced. Every call sends an EpisodeOpenCounterPerSession event with the open number, so it
 * must run exactly once per open.
 */
package com.zenretra.englishpodcasts.domain.app

import com.zenretra.englishpodcasts.data.settings.SettingsPreferences
import com.zenretra.englishpodcasts.domain.OutputUseCase
import com.zenretra.englishpodcasts.presentation.analytics.Analytics
import com.zenretra.englishpodcasts.presentation.analytics.EpisodeOpenCounterPerSession
import com.zenretra.englishpodcasts.presentation.analytics.EventParams
import java.time.LocalDate
import kotlin.math.roundToInt

class NeedShowInAppReview(
    private val prefs: SettingsPreferences
) : OutputUseCase<Boolean> {
    private val ratio = 1.62f

    /**
     * Решение принимается на момент открытия второго эпизода за сессию.
     * Счётчик открытий эпизодов ведётся в рамках одной сессии и сбрасывается с новой сессией.
     * После каждого показа интервал в днях до следующего умножается на ratio с округлением.
     */
    override suspend fun execute(): Boolean {
        val currentSession = prefs.getSessionGuid()
        val showInAppReview: Boolean
        if (currentSession == prefs.getEpisodeOpenGuid()) {
            val currentCounter = prefs.getEpisodeOpenCounter()
            Analytics.sendEvent(EpisodeOpenCounterPerSession(mapOf(EventParams.COUNTER to currentCounter)))

            prefs.setEpisodeOpenCounter(currentCounter + 1)
            // Only the value 2 qualifies; the third and later opens in the session read 3 or more.
            if (currentCounter == 2) {
                val currentDate = LocalDate.now()
                if (currentDate >= prefs.getStartInAppReviewDate()) {
                    // Example: 10 stored days times 1.62 is 16.2, which rounds to 16, so the next
                    // prompt waits until today plus 16 days.
                    val days = (prefs.getInAppReviewDays() * ratio).roundToInt()
                    prefs.setInAppReviewDays(days)
                    val newDate = currentDate.plusDays(days.toLong())
                    prefs.setStartInAppReviewDate(newDate)
                    showInAppReview = true
                } else {
                    showInAppReview = false
                }
            } else {
                showInAppReview = false
            }
        } else {
            prefs.setEpisodeOpenGuid(currentSession)
            // Stores the number that the next open will read, so the second open in this session
            // reads 2.
            prefs.setEpisodeOpenCounter(2)
            showInAppReview = false
            Analytics.sendEvent(EpisodeOpenCounterPerSession(mapOf(EventParams.COUNTER to 1)))
        }

        return showInAppReview
    }
}
