package com.dratavo.signnownew.network.body

import com.google.gson.annotations.SerializedName

data class InviteEmail(
    @SerializedName("email") val email: String,
    @SerializedName("subject") val subject: String?,
    @SerializedName("message") val message: String?,
    @SerializedName("seconds_before_email") val secondsBeforeEmail: Int?,
    @SerializedName("seconds_before_resend") val secondsBeforeResend: Int?
)
