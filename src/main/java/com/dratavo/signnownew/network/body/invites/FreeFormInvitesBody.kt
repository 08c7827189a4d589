package com.dratavo.signnownew.network.body.invites

import com.google.gson.annotations.SerializedName

/** A free form invite: to is the signer's e-mail. */
data class FreeFormInvitesBody(
    @SerializedName("from") val from: String,
    @SerializedName("to") val to: String,
    @SerializedName("subject") val subject: String? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("cc") val cc: List<String>? = null
)
