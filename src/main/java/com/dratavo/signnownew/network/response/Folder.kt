package com.dratavo.signnownew.network.response

import com.google.gson.annotations.SerializedName

/** A folder with its subfolders and documents (GET folder, folder/{id}). */
data class Folder(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("user_id") val userId: String?,
    @SerializedName("parent_id") val parentId: String?,
    @SerializedName("system_folder") val systemFolder: Boolean,
    @SerializedName("shared") val shared: Boolean,
    @SerializedName("created") val created: Long,
    @SerializedName("document_count") val documentCount: Int,
    @SerializedName("template_count") val templateCount: Int,
    @SerializedName("team_id") val teamId: String?,
    @SerializedName("team_name") val teamName: String?,
    @SerializedName("team_type") val teamType: String?,
    @SerializedName("folders") val folders: List<InnerFolderInfo>,
    @SerializedName("documents") val documents: List<Document>,
    @SerializedName("total_documents") val totalDocuments: Int
)
