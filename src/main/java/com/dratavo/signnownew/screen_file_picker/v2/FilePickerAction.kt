package com.dratavo.signnownew.screen_file_picker.v2

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * What FilePickerActivity2 is opened for: picking a file, or choosing the folder to save into.
 */
sealed class FilePickerAction : Parcelable {

    @Parcelize
    object PickAction : FilePickerAction()

    @Parcelize
    object SaveAction : FilePickerAction()
}
