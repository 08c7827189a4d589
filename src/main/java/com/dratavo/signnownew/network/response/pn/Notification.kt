package com.dratavo.signnownew.network.response.pn

import com.google.gson.annotations.SerializedName

/** The notification block of a push message. */
data class Notification(
    @SerializedName("title") val title: String,
    @SerializedName("body") val body: String
)
