/*
 * A sealed family of PickerParcelable sources, one data class per source, each passing its value
 * string up to PickerParcelable and parcelled through @Parcelize. Because the class is sealed, a
 * when over ExternalPicker can cover every source.
 */
package com.dratavo.signnownew.screen_file_picker.v2

import kotlinx.android.parcel.Parcelize

/**
 * File sources outside the device's storage.
 */
sealed class ExternalPicker(override val value: String) : PickerParcelable(value) {

    @Parcelize
    data class DropboxPicker(override val value: String) : ExternalPicker(value)

    @Parcelize
    data class GoogleDrivePicker(override val value: String) : ExternalPicker(value)

    @Parcelize
    data class OneDrivePicker(override val value: String) : ExternalPicker(value)

    @Parcelize
    data class BoxPicker(override val value: String) : ExternalPicker(value)

    @Parcelize
    data class UrlPicker(override val value: String) : ExternalPicker(value)

    @Parcelize
    data class CameraPicker(override val value: String) : ExternalPicker(value)
}
