package com.dratavo.signnownew.network.response

import com.google.gson.annotations.SerializedName

data class HistoryEvent(
    @SerializedName("id") val id: String?,
    @SerializedName("document_id") val documentId: String?,
    @SerializedName("user_id") val userId: String?,
    @SerializedName("email") val email: String,
    @SerializedName("event") val event: String,
    @SerializedName("created") val created: String,
    @SerializedName("ip_address") val ipAddress: String?,
    @SerializedName("client_app_name") val clientAppName: String
)
