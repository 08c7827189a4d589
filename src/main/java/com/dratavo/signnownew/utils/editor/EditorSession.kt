/*
 * Groups a nullable document id, folder id, path and kiosk settings into one immutable value with
 * data-class equality.
 */
package com.dratavo.signnownew.utils.editor

import com.dratavo.signnownew.kiosk_mode.settings.KioskSettings

data class EditorSession(
    val documentId: String?,
    val folderId: String?,
    val path: String?,
    val kioskSettings: KioskSettings?
)
