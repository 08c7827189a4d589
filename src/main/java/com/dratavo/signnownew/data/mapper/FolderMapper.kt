/*
 * Flattens server folder info into FolderLocal rows, optionally walking nested subfolders so the
 * whole tree comes out as one list with parent links.
 */
package com.dratavo.signnownew.data.mapper

import com.dratavo.signnownew.data.entity.FolderLocal
import com.dratavo.signnownew.network.response.InnerFolderInfo

class FolderMapper {

    fun mapFolderList(
        list: List<InnerFolderInfo>,
        parentId: String?,
        isSmartFolder: Boolean,
        userEmail: String,
        resolveInnerFolders: Boolean
    ): List<FolderLocal> {
        val folders = mutableListOf<FolderLocal>()
        for (folder in list) {
            folders.add(mapFolder(folder, parentId, isSmartFolder, userEmail))

            // Recursion is depth-first, so a folder is followed by all of its descendants. For
            // example, A containing B containing C yields [A, B, C]. Children get folder.id as
            // their parent and are never marked as smart folders.
            if (resolveInnerFolders && folder.sub_folders != null) {
                folders.addAll(
                    mapFolderList(
                        folder.sub_folders,
                        folder.id,
                        false,
                        userEmail,
                        resolveInnerFolders
                    )
                )
            }
        }

        return folders
    }

    fun mapFolder(
        folder: InnerFolderInfo,
        parentId: String?,
        isSmartFolder: Boolean,
        userEmail: String
    ): FolderLocal {
        return FolderLocal(
            id = folder.id,
            created = folder.created,
            name = folder.name,
            localUserId = userEmail,
            userId = folder.user_id,
            parentId = parentId ?: "",
            systemFolder = isSmartFolder,
            shared = folder.shared,
            teamName = folder.team_name,
            teamId = folder.team_id,
            teamType = folder.team_type,
            documentsCount = folder.document_count.plus(folder.template_count)
        )
    }
}
