/*
 * A team member read from JSON and written to a Parcel by hand. TeamDetailedInfo, parceled by
 * @Parcelize, carries a list of them, and isUserAdmin and MemberItem compare role against the
 * constants below.
 */
package com.dratavo.signnownew.network.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** A member of a team; role is admin, member or pending (an unanswered invite). */
data class Member(
    @SerializedName("id") val id: String,
    @SerializedName("email") val email: String?,
    @SerializedName("first_name") val firstName: String?,
    @SerializedName("last_name") val lastName: String?,
    @SerializedName("role") val role: String?,
    @SerializedName("active") val active: Boolean
) : Parcelable {

    /** The member's e-mail addresses (one here). */
    val emails: List<String>
        get() = listOfNotNull(email)

    /**
     * The field order here must match the reads in createFromParcel; active is written as 1 or 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(email)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(role)
        parcel.writeInt(if (active) 1 else 0)
    }

    override fun describeContents(): Int = 0

    /**
     * Naming the companion CREATOR gives Member the static CREATOR field that Android's Parcelable
     * lookup needs.
     */
    companion object CREATOR : Parcelable.Creator<Member> {
        const val ROLE_ADMIN = "admin"
        const val ROLE_PENDING = "pending"

        /**
         * id is written non-null, so the !! read holds for parcels made by writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): Member = Member(
            parcel.readString()!!, parcel.readString(), parcel.readString(), parcel.readString(),
            parcel.readString(), parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<Member?> = arrayOfNulls(size)
    }
}
