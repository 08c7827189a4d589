package com.dratavo.signnownew.rate_manager

import android.content.Context
import org.koin.core.KoinComponent
import org.koin.core.get

/** Remembers in shared preferences whether the user rated the app or sent feedback, and when to ask. */
class RateManager : KoinComponent {

    private val preferences by lazy(LazyThreadSafetyMode.NONE) {
        get<Context>().getSharedPreferences("rate_manager", Context.MODE_PRIVATE)
    }

    fun isAlreadyRated(): Boolean = preferences.getBoolean(KEY_RATED, false)

    fun markAsRated() {
        preferences.edit().putBoolean(KEY_RATED, true).apply()
    }

    fun onRated() = markAsRated()

    fun setFeedbackSent() {
        preferences.edit().putBoolean(KEY_FEEDBACK_SENT, true).apply()
    }

    /**
     * Counts a start of the main screen; true when the rate prompt is due: not rated yet and the
     * count since the last dismissal reached [LAUNCHES_BEFORE_PROMPT].
     */
    fun countLaunch(): Boolean {
        val count = preferences.getInt(KEY_COUNTER, 0) + 1
        preferences.edit().putInt(KEY_COUNTER, count).apply()
        return !isAlreadyRated() && count >= LAUNCHES_BEFORE_PROMPT
    }

    /** Starts the count towards the next rate prompt again. */
    fun clearCounter() {
        preferences.edit().remove(KEY_COUNTER).apply()
    }

    private companion object {
        const val KEY_RATED = "rated"
        const val KEY_FEEDBACK_SENT = "feedback_sent"
        const val KEY_COUNTER = "counter"
        const val LAUNCHES_BEFORE_PROMPT = 5
    }
}
