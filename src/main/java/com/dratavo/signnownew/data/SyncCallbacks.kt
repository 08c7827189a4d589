/*
 * Declares start, stop, reset and release calls, plus queries for the active flag and an integer
 * state.
 */
package com.dratavo.signnownew.data

interface SyncCallbacks {
    fun start()
    fun stop()
    fun reset()
    fun isActive() : Boolean
    fun getState() : Int
    fun release()
}
