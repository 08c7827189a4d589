package com.dratavo.signnownew.screen_create_fields.create_fields_screens.radiobutton

import android.os.Parcel
import android.os.Parcelable

/**
 * One option of a radio group being created or edited: its shown name and a stable id.
 */
data class OptionsRadiogroupItem(
    var name: String,
    val id: String
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(id)
    }

    companion object CREATOR : Parcelable.Creator<OptionsRadiogroupItem> {
        override fun createFromParcel(parcel: Parcel) =
            OptionsRadiogroupItem(parcel.readString() ?: "", parcel.readString() ?: "")

        override fun newArray(size: Int): Array<OptionsRadiogroupItem?> = arrayOfNulls(size)
    }
}
