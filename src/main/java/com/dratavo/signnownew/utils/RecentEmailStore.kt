package com.dratavo.signnownew.utils

import android.content.Context
import com.dratavo.signnownew.utils.helpers.ResourceUtils

/** The emails the user recently sent to, kept on the device for suggestions. */
object RecentEmailStore {

    private const val PREFS_NAME = "recent_emails"
    private const val KEY_EMAILS = "emails"

    private val prefs
        get() = ResourceUtils.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /** Replaces the stored list, keeping the order given. */
    fun saveRecentEmails(emails: List<String>) {
        prefs.edit().putString(KEY_EMAILS, emails.joinToString("\n")).apply()
    }

    fun getEmails(): List<String> =
        prefs.getString(KEY_EMAILS, null)?.split("\n")?.filter { it.isNotEmpty() } ?: emptyList()
}
