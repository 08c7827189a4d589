/*
 * Room row for one folder, keyed by its server id and linked to its parent by parent_id, with team
 * data and a stored document count. The companion picks the title to show from the team folder
 * type resolved from the folder's name.
 */
package com.dratavo.signnownew.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.dratavo.signnownew.utils.FolderType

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
) {
    companion object {
        /**
         * Team folders are titled with the mask, a space and the team name, as in the drawer;
         * other folders keep their name.
         */
        fun getFolderTitleByFolderType(
            folder: FolderLocal,
            templateTitleMask: String,
            documentsTitleMask: String
        ): String = when (FolderType.getTeamFolderType(folder.name)) {
            // For example, mask "Templates" and team "Sales" give "Templates Sales"; the team
            // documents branch below works the same way.
            FolderType.TEAM_TEMPLATES -> templateTitleMask + " " + folder.teamName
            FolderType.TEAM_DOCUMENTS -> documentsTitleMask + " " + folder.teamName
            else -> folder.name
        }
    }
}
