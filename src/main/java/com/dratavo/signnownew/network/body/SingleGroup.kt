package com.dratavo.signnownew.network.body

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** One document group (GET documentgroup/{id}). */
@Parcelize
data class SingleGroup(
    @SerializedName("id") val id: String,
    @SerializedName("group_id") val groupId: String,
    @SerializedName("group_name") val groupName: String,
    @SerializedName("name") val name: String?,
    @SerializedName("owner_email") val ownerEmail: String?,
    @SerializedName("created") val created: Long?,
    @SerializedName("last_updated") val lastUpdated: Long?,
    @SerializedName("invite_id") val inviteId: String?,
    @SerializedName("invite_status") val inviteStatus: String?,
    @SerializedName("documents") val documents: List<DocumentForSingleGroup>?
) : Parcelable
