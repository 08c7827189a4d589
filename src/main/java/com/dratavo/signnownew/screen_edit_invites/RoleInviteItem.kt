/*
 * Holds one role invite's data and carries it between screens as a Parcelable. writeToParcel and
 * CREATOR must handle the same ten values in the same order, since the parcel holds no field
 * names. reassign travels as an int.
 */
package com.dratavo.signnownew.screen_edit_invites

import android.os.Parcel
import android.os.Parcelable
import com.dratavo.signnownew.screen_edit_invites.replace_signer.ReplaceSignerItem

/**
 * One role invite of a document on the edit invites screen (see InviteMapper). The parcel is
 * written by hand in field order.
 */
data class RoleInviteItem(
    val groupId: String?,
    val folderId: String?,
    val roleId: String?,
    val role: String?,
    val status: String?,
    val expirationDays: Int,
    val reminder: Int,
    val reassign: Boolean,
    val email: String?,
    var documentId: String? = null
) : ReplaceSignerItem, Parcelable {

    /** Keeps the order the invites were given in. */
    override fun compareTo(other: ReplaceSignerItem): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(groupId)
        parcel.writeString(folderId)
        parcel.writeString(roleId)
        parcel.writeString(role)
        parcel.writeString(status)
        parcel.writeInt(expirationDays)
        parcel.writeInt(reminder)
        // true is written as 1 and read back as true by readInt() != 0.
        parcel.writeInt(if (reassign) 1 else 0)
        parcel.writeString(email)
        parcel.writeString(documentId)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RoleInviteItem> {
            // Reads in exactly the order writeToParcel wrote. Adding a property means adding it to
            // both, at the same place.
            override fun createFromParcel(parcel: Parcel) = RoleInviteItem(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString()
            )

            // Used by the platform to build arrays of parceled items; the entries start as null.
            override fun newArray(size: Int): Array<RoleInviteItem?> = arrayOfNulls(size)
        }
    }
}
