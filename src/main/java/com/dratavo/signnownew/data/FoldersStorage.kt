package com.dratavo.signnownew.data

import com.dratavo.signnownew.data.dao.FolderDao
import com.dratavo.signnownew.data.entity.FolderLocal
import com.dratavo.signnownew.data.entity.UserLocal
import com.dratavo.signnownew.utils.FolderType
import io.reactivex.Observable
import io.reactivex.Single
import org.koin.core.KoinComponent
import org.koin.core.get
import org.koin.core.inject

/**
 * Stored folders of the current user, read through FolderDao. The system folders (Documents,
 * Templates, Archive, Trash Bin, Kiosk) are found by their flag and name; the user id is read
 * from Koin on every call.
 */
class FoldersStorage : KoinComponent {
    private val folderDao: FolderDao by inject()

    private val userId: String
        get() = get<UserLocal>().userId

    /**
     * Null when no such folder is stored.
     */
    fun getFolder(folderId: String): FolderLocal? = folderDao.getFolder(folderId)

    fun getFolderById(folderId: String): Single<FolderLocal> = folderDao.getFolderById(folderId)

    fun hasFolder(folderId: String): Boolean = getFolder(folderId) != null

    fun getFolders(userId: String): Observable<List<FolderLocal>> = folderDao.getFolders(userId).toObservable()

    fun getFoldersByUserId(userId: String): Observable<List<FolderLocal>> = getFolders(userId)

    /**
     * The subfolders of the given folder.
     */
    fun getFolders(userId: String, folderId: String): Single<List<FolderLocal>> =
        folderDao.getFoldersInParent(userId, folderId)

    fun getSystemFolders(userId: String): Single<List<FolderLocal>> =
        folderDao.getFolders(userId).map { folders -> folders.filter { it.systemFolder } }

    fun getTeamFolders(teamId: String): Observable<List<FolderLocal>> =
        folderDao.getFoldersByPath(userId, teamId).toObservable()

    /**
     * Fails with NoSuchElementException when the user has no folder of that name.
     */
    fun getFolderByTemplateName(templateName: String): Single<FolderLocal> =
        folderDao.getFolders(userId).map { folders -> folders.first { it.name == templateName } }

    fun getDocumentsFolderId(): String = getSystemFolderId(FolderType.DOCUMENTS)

    /** The folder of a document opened outside a folder list: the user's Documents folder. */
    fun getCurrentFolderId(): String = getDocumentsFolderId()

    fun getTemplatesFolderId(): String = getSystemFolderId(FolderType.TEMPLATES)

    fun getArchiveFolderId(): String = getSystemFolderId(FolderType.ARCHIVE)

    fun getTrashFolderId(): String = getSystemFolderId(FolderType.TRASH_BIN)

    fun getKioskFolderId(): String = getSystemFolderId(FolderType.KIOSK)

    // The ids above read as properties; their getters' JVM names are their own, the get-names
    // being taken by the functions.

    val documentsFolderId: String
        @JvmName("documentsFolderIdValue") get() = getDocumentsFolderId()

    val templatesFolderId: String
        @JvmName("templatesFolderIdValue") get() = getTemplatesFolderId()

    /**
     * True for the Archive folder and for every folder below it.
     */
    fun isArchivedFolder(folderId: String): Boolean {
        val archiveFolderId = getArchiveFolderId()
        var currentFolderId: String? = folderId
        while (currentFolderId != null && currentFolderId != ROOT_FOLDER_ID) {
            if (currentFolderId == archiveFolderId) return true
            currentFolderId = getFolder(currentFolderId)?.parentId
        }
        return false
    }

    fun isArchiveFolder(folderId: String): Boolean = isArchivedFolder(folderId)

    fun isArchived(folderId: String): Boolean = isArchivedFolder(folderId)

    fun isDocumentArchived(folderId: String): Boolean = isArchivedFolder(folderId)

    /**
     * Documents in the archive or in the trash are opened for viewing only.
     */
    fun isReadOnlyFolder(folderId: String): Boolean =
        isArchivedFolder(folderId) || folderId == getTrashFolderId()

    fun hasTeamDocumentsFolder(userId: String, teamId: String): Boolean =
        folderDao.getFoldersByPath(userId, teamId).blockingGet()
            .any { FolderType.getTeamFolderType(it.name) == FolderType.TEAM_DOCUMENTS }

    fun teamDocsFolderExists(userId: String, teamId: String): Boolean = hasTeamDocumentsFolder(userId, teamId)

    /**
     * True when a folder of the team belongs to the given user.
     */
    fun isTeamOwner(userId: String, teamId: String): Boolean =
        folderDao.getFoldersByPath(this.userId, teamId).blockingGet().any { it.userId == userId }

    /**
     * The root of the user's folder tree.
     */
    val rootFolderId: String
        get() = ROOT_FOLDER_ID

    /**
     * The root-level folder of the documents shared with the user; "" when none is stored.
     */
    val sharedFolderId: String
        get() = folderDao.getFolders(userId).blockingGet()
            .firstOrNull { it.shared && it.parentId == ROOT_FOLDER_ID }
            ?.id ?: ""

    // "" when the user has no such system folder stored.
    private fun getSystemFolderId(folderType: FolderType): String =
        folderDao.getFolders(userId).blockingGet()
            .firstOrNull { it.systemFolder && it.name == folderType.folderName }
            ?.id ?: ""

    companion object {
        private const val ROOT_FOLDER_ID = "966"
    }
}
