/*
 * A team with its member list, parceled via @Parcelize, whose Member entries are themselves
 * Parcelable.
 */
package com.dratavo.signnownew.network.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** A team with its members (GET team/{id}). */
@Parcelize
data class TeamDetailedInfo(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("owner_id") val ownerId: String?,
    @SerializedName("created") val created: Long?,
    @SerializedName("members") val members: MutableList<Member>,
    @SerializedName("documents_folder_id") val documentsFolderId: String?,
    @SerializedName("templates_folder_id") val templatesFolderId: String?
) : Parcelable {
    /**
     * Matches email ignoring case, but role case-sensitively. A member with a null email never
     * matches, because the argument is non-null. An empty members list gives false.
     */
    fun isUserAdmin(email: String): Boolean =
        members.any { it.email.equals(email, true) && it.role == Member.ROLE_ADMIN }
}
