package com.dratavo.signnownew.screen_serach_documents.v2

import android.os.Parcelable
import com.dratavo.signnownew.screen_file_picker.v2.PickerParcelable
import kotlinx.android.parcel.Parcelize

/**
 * What SearchActivity2 searches in: a system folder of the account, or a file picker's source.
 */
sealed class SearchIn : Parcelable {

    @Parcelize
    data class SystemFolder(val folderId: String) : SearchIn()

    @Parcelize
    data class External(val pickerParcelable: PickerParcelable) : SearchIn()
}
