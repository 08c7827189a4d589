package com.dratavo.signnownew.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = FOLDER_TABLE)
data class FolderLocal(
    @PrimaryKey
    val id: String,
    val created: Long,
    val name: String,
    @ColumnInfo(name = "local_user_id")
    val localUserId: String,
    @ColumnInfo(name = "user_id")
    val userId: String,
    @ColumnInfo(name = "parent_id")
    val parentId: String,
    @ColumnInfo(name = "system_folder")
    val systemFolder: Boolean,
    val shared: Boolean,
    val teamName: String?,
    @ColumnInfo(name = "team_id")
    val teamId: String?,
    val teamType: String?,
    @ColumnInfo(name = "documents_count")
    val documentsCount: Int
)
