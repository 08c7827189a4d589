package com.dratavo.signnownew.screen_editor.logic

import com.dratavo.signnownew.kiosk_mode.settings.KioskSettings
import com.dratavo.signnownew.screen_editor.EditorToolsManager
import io.reactivex.Observable

/**
 * The editing state of the open document: its stored tools (EditorToolsManager), whether the
 * user changed anything since the last save, and whether editing was finished.
 */
class EditorLogic(private val toolsManager: EditorToolsManager) {

    private var kioskSettings: KioskSettings? = null
    private var pendingChanges = false
    private var completed = false

    fun setKioskSettings(kioskSettings: KioskSettings) {
        this.kioskSettings = kioskSettings
    }

    fun getKioskSettings(): KioskSettings? = kioskSettings

    fun toolsManager(): EditorToolsManager = toolsManager

    /** Saved changes of this document that are not yet uploaded. */
    fun hasChanges(): Boolean = toolsManager.hasLocalChanges()

    /** Changes made on the pages since the last save. */
    fun hasPendingChanges(): Boolean = pendingChanges

    fun onChanged() {
        pendingChanges = true
    }

    fun saveChanges(): Observable<Unit> =
        toolsManager.saveChanges().doOnNext { pendingChanges = false }

    /** Drops every change, saved or not, so the document is as it was opened. */
    fun discardChanges(): Observable<Unit> =
        toolsManager.clearLocalChanges().doOnNext { pendingChanges = false }

    fun isCompleted(): Boolean = completed

    fun finishEditing() {
        completed = true
        toolsManager.close()
    }
}
