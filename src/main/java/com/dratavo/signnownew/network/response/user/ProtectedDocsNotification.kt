package com.dratavo.signnownew.network.response.user

import com.google.gson.annotations.SerializedName

/** A password protected document sent to the user (User.protected_docs_notifications). */
data class ProtectedDocsNotification(
    @SerializedName("document_name") val documentName: String?,
    @SerializedName("created") val created: Long,
    @SerializedName("title") val title: String?,
    @SerializedName("inviter") val inviter: String?,
    @SerializedName("url") val url: String
)
