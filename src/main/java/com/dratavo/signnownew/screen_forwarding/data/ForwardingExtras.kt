/*
 * Carries the document, invite, role and user email between screens as a Parcelable written by
 * hand.
 */
package com.dratavo.signnownew.screen_forwarding.data

import android.os.Parcel
import android.os.Parcelable

/**
 * What ForwardingActivity needs to forward (reassign) a signer's invite.
 */
data class ForwardingExtras(
    val documentId: String,
    val inviteId: String,
    val roleId: String,
    val userEmail: String
) : Parcelable {

    /**
     * The write order must match the reads in createFromParcel, since a Parcel is read back in the
     * order it was written.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(documentId)
        parcel.writeString(inviteId)
        parcel.writeString(roleId)
        parcel.writeString(userEmail)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ForwardingExtras> {
            // A null read becomes an empty string, so every field is non-null after unparcelling.
            override fun createFromParcel(parcel: Parcel) = ForwardingExtras(
                parcel.readString().orEmpty(),
                parcel.readString().orEmpty(),
                parcel.readString().orEmpty(),
                parcel.readString().orEmpty()
            )

            override fun newArray(size: Int): Array<ForwardingExtras?> = arrayOfNulls(size)
        }
    }
}
