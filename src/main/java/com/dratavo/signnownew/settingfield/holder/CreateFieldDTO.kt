/*
 * Carries a field's signing role through a Parcel. The values are written as int, string, string
 * and read back in that same order.
 */
package com.dratavo.signnownew.settingfield.holder

import android.os.Parcel
import android.os.Parcelable

/** The signing role a field is assigned to: its colour index, name and id. */
class CreateFieldDTO(
    val index: Int,
    val roleName: String,
    val roleId: String
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(index)
        parcel.writeString(roleName)
        parcel.writeString(roleId)
    }

    companion object CREATOR : Parcelable.Creator<CreateFieldDTO> {
        /**
         * A null string read back becomes empty, so roleName and roleId are never null after
         * unparcelling.
         */
        override fun createFromParcel(parcel: Parcel) =
            CreateFieldDTO(parcel.readInt(), parcel.readString() ?: "", parcel.readString() ?: "")

        override fun newArray(size: Int): Array<CreateFieldDTO?> = arrayOfNulls(size)
    }
}
