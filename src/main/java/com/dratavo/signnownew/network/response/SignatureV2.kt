package com.dratavo.signnownew.network.response

import com.google.gson.annotations.SerializedName

/** A stored signature or initials of the user (api/v2/users/signatures, initials). */
data class SignatureV2(
    @SerializedName("id") val id: String,
    @SerializedName("data") val data: String,
    @SerializedName("default") val default: Boolean,
    @SerializedName("created") val created: Long
)
