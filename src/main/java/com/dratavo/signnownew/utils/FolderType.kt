/*
 * Lists the folder kinds the app tells apart, each with a display name and a list position, and
 * maps folder records or names to a kind. Names are matched by getByFolderName, team folders by
 * their "Templates:" or "Documents:" prefix, and a record matching no name becomes ARCHIVE when
 * FoldersStorage marks it archived, otherwise UNDEFINED. getSourceFolderType finds a folder's kind
 * asynchronously by walking its parents through FoldersStorage, and the instance getRoute turns a
 * kind into a main screen route.
 */
package com.dratavo.signnownew.utils

import com.dratavo.signnownew.data.FoldersStorage
import com.dratavo.signnownew.data.entity.FolderLocal
import com.dratavo.signnownew.network.exceptions.RouteDefinitionError
import com.dratavo.signnownew.screen_main.MainScreenFragmentRoute
import io.reactivex.Single
import org.koin.core.KoinComponent

enum class FolderType(val folderName: String, val positionInList: Int) {

    DOCUMENTS("Documents", 1),
    DOCUMENT_GROUPS("Doc. Groups", 2),
    TEMPLATES("Templates", 3),
    ARCHIVE("Archive", 4),
    KIOSK("Kiosk", 5),
    TRASH_BIN("Trash Bin", 6),
    TEAM_TEMPLATES("Team Templates", 7),
    TEAM_DOCUMENTS("Team Documents", 8),
    TEAMS("Teams", 19),
    UNDEFINED("UNDEFINED", -1),
    SEARCH("Search", -51);


    companion object : KoinComponent {

        /**
         * Resolved from Koin on first use, by defineFolderType or getSourceFolderType.
         */
        private val folderStorage: FoldersStorage by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<FoldersStorage>() }

        fun defineFolderType(folderLocal: FolderLocal): FolderType {
            return getByFolderName(folderLocal.name) ?:
            if (folderStorage.isArchivedFolder(folderLocal.id)) {
                ARCHIVE
            } else {
                UNDEFINED
            }
        }

        /**
         * Use [defineFolderType]
         */
        fun getByFolderName(folderName: String?): FolderType? {
            FolderType.values().forEach {
                // Entries are tried in declaration order and a substring match counts, so "Team
                // Documents" returns DOCUMENTS and "Templates: Sales" returns TEMPLATES; a null
                // name matches nothing.
                if (it.folderName == folderName || folderName?.contains(it.folderName) == true) return it
            }

            return null
        }

        fun getFolderNameByType(folderType: FolderType): String {
            // Indexing values() by ordinal yields the same constant, so this returns
            // folderType.folderName.
            return values()[folderType.ordinal].folderName
        }

        fun isTemplateFolder(folderLocal: FolderLocal): Boolean =
                folderLocal.name == TEMPLATES.folderName || folderLocal.name == TEAM_TEMPLATES.folderName

        fun getTeamFolderType(folderName: String?): FolderType? = when {
            // For example "Templates: Sales" gives TEAM_TEMPLATES, while plain "Templates" gives
            // null.
            folderName?.startsWith("Templates:") == true -> TEAM_TEMPLATES
            folderName?.startsWith("Documents:") == true -> TEAM_DOCUMENTS
            else -> null
        }

        fun isFolderSharedWithTeam(folderName: String?): Boolean {
            // Falls back to an exact name match only, so "Team Documents" also counts as shared.
            val folderType = getTeamFolderType(folderName) ?: values().firstOrNull { it.folderName == folderName }
            return folderType == TEAM_DOCUMENTS || folderType == TEAM_TEMPLATES
        }

        // Walks up the parent chain until the root folder "966" is reached
        fun getSourceFolderType(folderId: String): Single<FolderType> =
                folderStorage.getFolderById(folderId).flatMap {
                    // Each level adds one getFolderById lookup, and the kind comes from the folder
                    // directly under "966".
                    if (it.parentId == "966")
                        // This emits UNDEFINED when the root child's name matches no type.
                        Single.just(getByFolderName(it.name) ?: UNDEFINED)
                    else
                        getSourceFolderType(it.parentId)
                }

        // The lookups above as extensions, as the file managers call them.
        fun FolderLocal.toFolderType(): FolderType = defineFolderType(this)

        fun String?.toFolderTypeByName(): FolderType? = getByFolderName(this)

        fun String?.toFolderTypeByTitle(): FolderType? = getTeamFolderType(this)

        fun isTeamFolderName(folderName: String?): Boolean = getTeamFolderType(folderName) != null

        fun isTeamFolder(folderLocal: FolderLocal): Boolean = isTeamFolderName(folderLocal.name)

        /**
         * fromFolder and of give the same result as defineFolderType.
         */
        fun fromFolder(folderLocal: FolderLocal): FolderType = defineFolderType(folderLocal)

        fun of(folderLocal: FolderLocal): FolderType = defineFolderType(folderLocal)

        /** The type a folder name stands for, team folders included; null for other names. */
        fun getRoute(folderName: String?): FolderType? = getTeamFolderType(folderName) ?: getByFolderName(folderName)

        /** The folder's name, as the trash bin names a restore target. */
        fun getRoute(folderType: FolderType): String = getFolderNameByType(folderType)
    }

    /**
     * Only these six kinds have a route; any other kind throws RouteDefinitionError.
     */
    fun getRoute(folderId: String): MainScreenFragmentRoute = when (this) {
        DOCUMENTS -> MainScreenFragmentRoute.Documents(folderId)
        TEMPLATES -> MainScreenFragmentRoute.Templates(folderId)
        ARCHIVE -> MainScreenFragmentRoute.Archive(folderId)
        TRASH_BIN -> MainScreenFragmentRoute.TrashBin(folderId)
        TEAM_DOCUMENTS -> MainScreenFragmentRoute.TeamDocuments(folderId)
        TEAM_TEMPLATES -> MainScreenFragmentRoute.TeamTemplates(folderId)
        else -> throw RouteDefinitionError()
    }
}
