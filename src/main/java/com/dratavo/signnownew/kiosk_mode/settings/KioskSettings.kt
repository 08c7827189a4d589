package com.dratavo.signnownew.kiosk_mode.settings

/**
 * What a kiosk session does with each completed document, as set in the kiosk settings
 * (KioskSettingsStorage): archive it to a folder and/or e-mail it to an address.
 */
data class KioskSettings(
    val autoArchive: Boolean,
    val archiveFolderId: String?,
    val autoEmailEnabled: Boolean,
    val autoEmail: String?
) {
    fun shouldMoveToFolder(): Boolean = autoArchive && !archiveFolderId.isNullOrEmpty()

    fun folderId(): String? = archiveFolderId

    fun sendByEmail(): Boolean = autoEmailEnabled && !autoEmail.isNullOrEmpty()

    fun email(): String = autoEmail ?: ""
}
