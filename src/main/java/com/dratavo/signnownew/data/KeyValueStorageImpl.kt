/*
 * Keeps strings and one boolean flag in a private preferences file, opened through the injected
 * Context on each access, and writes each change with apply().
 */
package com.dratavo.signnownew.data

import android.content.Context
import android.content.SharedPreferences
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * String values in a preferences file of their own, so clear() touches nothing else.
 */
class KeyValueStorageImpl : DemoGuidesStorage, KoinComponent {
    private val context: Context by inject()

    private val prefs: SharedPreferences
        get() = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    override fun setValue(key: String, value: String) {
        prefs.edit().putString(key, value).apply()
    }

    /**
     * getString returns the default "" for an absent key, and the elvis covers a null result, so
     * callers never get null.
     */
    override fun getValue(key: String): String = prefs.getString(key, "") ?: ""

    /**
     * This also removes the flag written by setFlag, since both live in this file.
     */
    override fun clear() {
        prefs.edit().clear().apply()
    }

    override fun setFlag(flag: Boolean) {
        prefs.edit().putBoolean(KEY_FLAG, flag).apply()
    }

    companion object {
        private const val PREFS_NAME = "key_value_storage"
        private const val KEY_FLAG = "flag"
    }
}
