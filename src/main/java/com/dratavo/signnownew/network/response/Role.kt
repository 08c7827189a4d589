package com.dratavo.signnownew.network.response

import com.google.gson.annotations.SerializedName

/** A signer role of a document (roles[]). */
data class Role(
    @SerializedName("unique_id") val roleId: String,
    @SerializedName("name") val name: String,
    @SerializedName("signing_order") val signingOrder: String
)
