package com.dratavo.signnownew.screen_file_picker.v2

import kotlinx.android.parcel.Parcelize

/**
 * Picks from the device's storage; value is the path browsing starts at.
 */
@Parcelize
data class DevicePicker(override val value: String) : PickerParcelable(value)
