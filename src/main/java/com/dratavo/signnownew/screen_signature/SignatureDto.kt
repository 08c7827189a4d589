package com.dratavo.signnownew.screen_signature

import android.os.Parcel
import android.os.Parcelable

/**
 * What the signature screens get and give back: where the signature goes (x and y are -1f when
 * no position is given), the field it fills, its size, and savedId, the tool being edited.
 */
data class SignatureDto(
    val x: Float = -1f,
    val y: Float = -1f,
    val id: String? = null,
    val isInitials: Boolean = false,
    val fieldId: String? = null,
    val height: Int = 0,
    val width: Int = 0,
    val isTemp: Boolean = false,
    val savedId: String? = null,
    val isReusable: Boolean = false
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(x)
        parcel.writeFloat(y)
        parcel.writeString(id)
        parcel.writeInt(if (isInitials) 1 else 0)
        parcel.writeString(fieldId)
        parcel.writeInt(height)
        parcel.writeInt(width)
        parcel.writeInt(if (isTemp) 1 else 0)
        parcel.writeString(savedId)
        parcel.writeInt(if (isReusable) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<SignatureDto> {
        override fun createFromParcel(parcel: Parcel) = SignatureDto(
            parcel.readFloat(),
            parcel.readFloat(),
            parcel.readString(),
            parcel.readInt() == 1,
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt() == 1,
            parcel.readString(),
            parcel.readInt() == 1
        )

        override fun newArray(size: Int): Array<SignatureDto?> = arrayOfNulls(size)
    }
}
