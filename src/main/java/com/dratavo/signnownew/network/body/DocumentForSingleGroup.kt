package com.dratavo.signnownew.network.body

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** A document of a document group (documents[] of a group); roles are the names of its signer roles. */
@Parcelize
data class DocumentForSingleGroup(
    @SerializedName("id") val id: String,
    @SerializedName("document_name") val documentName: String,
    @SerializedName("roles") val roles: List<String>?,
    @SerializedName("updated") val updated: Long?,
    @SerializedName("owner_email") val ownerEmail: String?
) : Parcelable
