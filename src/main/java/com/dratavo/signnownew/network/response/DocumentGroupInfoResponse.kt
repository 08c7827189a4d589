package com.dratavo.signnownew.network.response

import com.google.gson.annotations.SerializedName

/** The document group a document belongs to (document_group_info). */
data class DocumentGroupInfoResponse(
    @SerializedName("document_group_id") val docGroupId: String?,
    @SerializedName("document_group_name") val docGroupName: String?,
    @SerializedName("document_count") val docCount: Int?,
    @SerializedName("invite_id") val inviteId: String? = null
)
