package com.dratavo.signnownew.screen_invite_signers

import android.os.Parcel
import android.os.Parcelable

/**
 * What the input screen shows and gives back: title, label, placeholder, error text, and the
 * entered email or emails. The parcel is written by hand in field order.
 */
data class InviteSignerItem(
    val title: String? = null,
    val hint: String? = null,
    val inputText2: String? = null,
    val errorText2: String? = null,
    val email: String? = null,
    val emails: MutableList<String>? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(hint)
        parcel.writeString(inputText2)
        parcel.writeString(errorText2)
        parcel.writeString(email)
        parcel.writeStringList(emails)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<InviteSignerItem> {
            override fun createFromParcel(parcel: Parcel) = InviteSignerItem(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList()
            )

            override fun newArray(size: Int): Array<InviteSignerItem?> = arrayOfNulls(size)
        }
    }
}
