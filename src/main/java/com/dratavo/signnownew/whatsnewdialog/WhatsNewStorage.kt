package com.dratavo.signnownew.whatsnewdialog

/**
 * Provides methods working to persist info about shown 'What's New' dialogs
 */
interface WhatsNewStorage {

    /**
     * Keyed by the exact version string; lookups do no version comparison.
     */
    fun isShown(version: String): Boolean

    fun markShown(version: String)
}
