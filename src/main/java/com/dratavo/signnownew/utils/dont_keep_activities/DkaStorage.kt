/*
 * Keeps one boolean flag in private shared preferences, so it survives restarts. It reads false
 * until markMessageShown has written it.
 */
package com.dratavo.signnownew.utils.dont_keep_activities

import android.content.Context
import com.dratavo.signnownew.utils.helpers.ResourceUtils

/** Remembers on the device that the "Don't keep activities" warning was shown. */
class DkaStorage {

    private val prefs
        get() = ResourceUtils.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun isMessageShown(): Boolean = prefs.getBoolean(KEY_SHOWN, false)

    fun markMessageShown() {
        // apply writes to disk in the background, but an immediate isMessageShown already sees
        // true from memory.
        prefs.edit().putBoolean(KEY_SHOWN, true).apply()
    }

    companion object {
        private const val PREFS_NAME = "dka_storage"
        private const val KEY_SHOWN = "dka_message_shown"
    }
}
