/*
 * Lets the update description travel between Android components as a Parcelable. The fields are
 * written and read back in one fixed order.
 */
package com.dratavo.signnownew.screen_main.fragment.documet_groups.pojos

import android.os.Parcel
import android.os.Parcelable
import com.dratavo.signnownew.network.body.Action

/**
 * Which action of which step of a group invite is to be updated (new email, or a replaced signer).
 */
data class DocumentGroupInviteUpdate(
    val groupId: String,
    val inviteId: String,
    val stepId: String,
    val action: Action,
    val isReplaceSigner: Boolean
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(groupId)
        parcel.writeString(inviteId)
        parcel.writeString(stepId)
        parcel.writeParcelable(action, flags)
        // A Parcel has no plain boolean here, so the flag is written as 1 or 0. createFromParcel
        // maps only 1 to true.
        parcel.writeInt(if (isReplaceSigner) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<DocumentGroupInviteUpdate> {
        /**
         * Reads the fields in writeToParcel's order. A null string comes back as empty, and a
         * missing action makes the !! assertion throw.
         */
        override fun createFromParcel(parcel: Parcel) = DocumentGroupInviteUpdate(
            parcel.readString().orEmpty(),
            parcel.readString().orEmpty(),
            parcel.readString().orEmpty(),
            parcel.readParcelable<Action>(Action::class.java.classLoader)!!,
            parcel.readInt() == 1
        )

        override fun newArray(size: Int): Array<DocumentGroupInviteUpdate?> = arrayOfNulls(size)
    }
}
