/*
 * Keeps string values in a private preferences file and drives redirects. saveAndRedirect stores a
 * value, builds a pending intent for the main screen and passes it to showRedirect.
 * matchesStoredValue checks a value against the stored one, clearAll empties the file, and
 * redirect hands off to handleExpired.
 */
package com.dratavo.signnownew.utils

import android.app.PendingIntent
import android.content.Context
import com.dratavo.signnownew.screen_main.createIntent

class LoginRedirector(private val context: Context) : RedirectHandler {

    private val prefs = context.getSharedPreferences(
            "ew254sdg79j", // Preference filename
            Context.MODE_PRIVATE
    )

    private fun storeString(key: String, value: String) {
        prefs.edit()
                .putString(key, value)
                .commit()
    }

    fun saveAndRedirect(param: String, value: String) {
        // commit writes synchronously, so the value is saved before the redirect is shown.
        storeString(param, value)

        val intent = createIntent(context)
        val pendingIntent = PendingIntent.getActivity(
                context,
                6268,
                intent,
                PendingIntent.FLAG_CANCEL_CURRENT
        )
        showRedirect(context, pendingIntent)
    }

    fun redirect() {
        handleExpired(context)
    }

    fun matchesStoredValue(param: String, value: String): Boolean {
        val storedValue = prefs.getString(param, "")
        return value == storedValue
    }

    fun clearAll() {
        prefs.edit().clear().commit()
    }

}
