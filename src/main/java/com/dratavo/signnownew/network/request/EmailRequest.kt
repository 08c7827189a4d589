/*
 * Gson body sending an e-mail to the listed addresses, with optional subject and message.
 */
package com.dratavo.signnownew.network.request

import com.google.gson.annotations.SerializedName

data class EmailRequest(
    @SerializedName("to") val to: List<String>,
    @SerializedName("subject") val subject: String?,
    @SerializedName("message") val message: String?
)
