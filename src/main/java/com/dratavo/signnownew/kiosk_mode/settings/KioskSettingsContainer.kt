package com.dratavo.signnownew.kiosk_mode.settings

import android.os.Parcelable
import com.dratavo.signnownew.kiosk_mode.pass_code.PassCodeFragment.Companion.PinContainer
import kotlinx.android.parcel.Parcelize

/**
 * What a kiosk session runs with, passed under "asdfr4": the passcode that ends it and what is
 * done with each completed document.
 */
@Parcelize
data class KioskSettingsContainer(
    val pinContainer: PinContainer,
    val autoArchive: Boolean,
    val archiveFolderId: String?,
    val autoEmailEnabled: Boolean,
    val autoEmail: String?
) : Parcelable {

    fun container(): PinContainer = pinContainer

    fun settings(): KioskSettings = KioskSettings(autoArchive, archiveFolderId, autoEmailEnabled, autoEmail)
}
