/*
 * Immutable value pairing an optional document id, path and kiosk settings with a
 * session-restoring flag.
 */
package com.dratavo.signnownew.screen_main.mvvm

import com.dratavo.signnownew.kiosk_mode.settings.KioskSettings

data class RestoreEditorSessionData(
    val documentId: String?,
    val documentPath: String?,
    val kioskSettings: KioskSettings?,
    val restoringSession: Boolean
)
