package com.dratavo.signnownew.network.response

import com.dratavo.signnownew.screen_history.HistoryEventBase
import com.google.gson.annotations.SerializedName

/** An event of a document's history (GET document/{id}/history). */
data class HistoryEvent(
    @SerializedName("id") val id: String?,
    @SerializedName("document_id") val documentId: String?,
    @SerializedName("user_id") val userId: String?,
    @SerializedName("email") override val email: String,
    @SerializedName("event") val event: String,
    @SerializedName("created") val created: String,
    @SerializedName("ip_address") val ipAddress: String?,
    @SerializedName("client_app_name") override val clientAppName: String
) : HistoryEventBase(email, clientAppName)
