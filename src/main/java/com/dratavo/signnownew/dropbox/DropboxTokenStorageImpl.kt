/*
 * Stores, reads and removes the Dropbox access token in a private shared-preferences file named
 * "dropbox"; writes use apply, so they reach disk asynchronously after the call has returned.
 */
package com.dratavo.signnownew.dropbox

import android.content.Context
import org.koin.core.KoinComponent
import org.koin.core.get

/** Keeps the Dropbox access token in the app's private shared preferences. */
class DropboxTokenStorageImpl : DropboxTokenStorage, KoinComponent {

    private val preferences by lazy(LazyThreadSafetyMode.NONE) {
        get<Context>().getSharedPreferences("dropbox", Context.MODE_PRIVATE)
    }

    override fun setToken(token: String) {
        preferences.edit().putString(KEY_TOKEN, token).apply()
    }

    override fun clear() {
        preferences.edit().remove(KEY_TOKEN).apply()
    }

    /**
     * Null when no token has been set or after clear.
     */
    override val token: String?
        get() = preferences.getString(KEY_TOKEN, null)

    private companion object {
        const val KEY_TOKEN = "access_token"
    }
}
