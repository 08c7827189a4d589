/*
 * Stores one boolean per version string in a private preferences file named whats_new_dialogs,
 * using a Context that Koin resolves on first use.
 */
package com.dratavo.signnownew.whatsnewdialog

import android.content.Context
import org.koin.core.KoinComponent
import org.koin.core.get

/** Keeps in shared preferences which versions' 'What's New' dialogs were shown. */
class WhatsNewDataProvider : WhatsNewStorage, KoinComponent {

    /**
     * NONE skips locking, so the first access must not race across threads.
     */
    private val preferences by lazy(LazyThreadSafetyMode.NONE) {
        get<Context>().getSharedPreferences("whats_new_dialogs", Context.MODE_PRIVATE)
    }

    /**
     * A version never marked reads as false.
     */
    override fun isShown(version: String): Boolean = preferences.getBoolean(version, false)

    /**
     * apply updates memory at once and writes to disk in the background.
     */
    override fun markShown(version: String) {
        preferences.edit().putBoolean(version, true).apply()
    }
}
