package com.dratavo.signnownew.network.response

import com.google.gson.annotations.SerializedName

/** A folder of a team member (GET user/{user_id}/folder[/{folder_id}]). */
data class MemberDocumentsResponse(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String?,
    @SerializedName("folders") val folders: List<InnerFolderInfo>,
    @SerializedName("documents") val documents: List<Document>,
    @SerializedName("total_documents") val totalDocuments: Int
)
