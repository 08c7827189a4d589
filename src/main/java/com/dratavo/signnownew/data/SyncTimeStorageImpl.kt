package com.dratavo.signnownew.data

import android.content.SharedPreferences
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * The time of the last sync in the app's default preferences; null clears it, and a missing value
 * reads as 0.
 */
class SyncTimeStorageImpl : SyncTimeStorage, KoinComponent {
    private val prefs: SharedPreferences by inject()

    override fun getLastSyncTime(): Long = prefs.getLong(KEY_LAST_SYNC_TIME, 0L)

    override fun setLastSyncTime(time: Long?) {
        if (time == null) {
            prefs.edit().remove(KEY_LAST_SYNC_TIME).apply()
        } else {
            prefs.edit().putLong(KEY_LAST_SYNC_TIME, time).apply()
        }
    }

    companion object {
        private const val KEY_LAST_SYNC_TIME = "last_sync_time"
    }
}
