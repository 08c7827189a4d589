/*
 * Holds the last sync time as a Long; the setter also accepts null.
 */
package com.dratavo.signnownew.data

interface SyncTimeStorage {

    fun getLastSyncTime(): Long

    fun setLastSyncTime(time: Long?)
}
