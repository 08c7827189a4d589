package com.dratavo.signnownew.screen_decline.mvvm

import android.os.Parcel
import android.os.Parcelable

/**
 * The invite to decline: the document and the signer's email and role.
 */
data class DeclineData(
    val documentId: String,
    val email: String?,
    val role: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(documentId)
        parcel.writeString(email)
        parcel.writeString(role)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DeclineData> {
            override fun createFromParcel(parcel: Parcel) = DeclineData(
                parcel.readString().orEmpty(),
                parcel.readString(),
                parcel.readString()
            )

            override fun newArray(size: Int): Array<DeclineData?> = arrayOfNulls(size)
        }
    }
}
