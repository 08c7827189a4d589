package com.dratavo.signnownew.network.body

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/** What a signer is to do with a document in an invite step (sign or view) and how far it is. */
@Parcelize
data class Action(
    @SerializedName("email") val email: String?,
    @SerializedName("role_name") val roleName: String?,
    @SerializedName("action") val action: String?,
    @SerializedName("document_id") val documentId: String?,
    @SerializedName("status") val status: String?
) : Parcelable
