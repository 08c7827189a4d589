/*
 * Removes and tests keys in the Koin-provided SharedPreferences; remove goes through apply(), so
 * memory changes at once and the disk write follows in the background.
 */
package com.dratavo.signnownew.data

import android.content.SharedPreferences
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * StringStorage over the app's default preferences.
 */
class DataStoreImpl : StringStorage, KoinComponent {
    private val prefs: SharedPreferences by inject()

    override fun remove(key: String) {
        prefs.edit().remove(key).apply()
    }

    override fun contains(key: String): Boolean = prefs.contains(key)
}
