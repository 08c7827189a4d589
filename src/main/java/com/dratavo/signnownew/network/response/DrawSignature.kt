package com.dratavo.signnownew.network.response

import com.google.gson.annotations.SerializedName

/** The signature or initials stored on the user (GET user/signature, user/initial). */
data class DrawSignature(
    @SerializedName("id") val id: String?,
    @SerializedName("data") val data: String?,
    @SerializedName("created") val created: Long?
)
