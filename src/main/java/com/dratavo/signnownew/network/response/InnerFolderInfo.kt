package com.dratavo.signnownew.network.response

import com.google.gson.annotations.SerializedName

/** A folder inside a folder answer (folders[], sub_folders[]), read by data/mapper/FolderMapper. */
data class InnerFolderInfo(
    val id: String,
    val name: String,
    val created: Long,
    val user_id: String,
    val parent_id: String?,
    val system_folder: Boolean,
    val shared: Boolean,
    val document_count: Int,
    val template_count: Int,
    val team_id: String?,
    val team_name: String?,
    val team_type: String?,
    val sub_folders: List<InnerFolderInfo>?
)
