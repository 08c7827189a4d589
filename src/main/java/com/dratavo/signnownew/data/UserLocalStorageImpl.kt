package com.dratavo.signnownew.data

import android.content.Context
import android.content.SharedPreferences
import com.dratavo.signnownew.data.entity.UserLocal
import com.google.gson.Gson
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * Keeps the signed-in user as JSON in its own preferences file and hands the user read or written
 * last to UserLocal.UserHolder, from which Koin serves the current UserLocal.
 */
class UserLocalStorageImpl : UserLocalStorage, KoinComponent {
    private val context: Context by inject()
    private val gson: Gson by inject()

    private val prefs: SharedPreferences
        get() = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    override fun getUserLocal(): UserLocal? =
        prefs.getString(KEY_USER, null)
            ?.let { gson.fromJson(it, UserLocal::class.java) }
            ?.also { UserLocal.UserHolder.currentUser = it }

    override fun setUserLocal(userLocal: UserLocal) {
        prefs.edit().putString(KEY_USER, gson.toJson(userLocal)).apply()
        UserLocal.UserHolder.currentUser = userLocal
    }

    override fun clearUser() {
        prefs.edit().remove(KEY_USER).apply()
    }

    override fun hasUser(): Boolean = prefs.contains(KEY_USER)

    companion object {
        private const val PREFS_NAME = "user_local_storage"
        private const val KEY_USER = "user_local"
    }
}
