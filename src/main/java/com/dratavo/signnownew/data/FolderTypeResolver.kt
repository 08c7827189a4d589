package com.dratavo.signnownew.data

import com.dratavo.signnownew.utils.FolderType
import io.reactivex.schedulers.Schedulers
import org.koin.core.KoinComponent
import org.koin.core.get

/**
 * The FoldersStorage is fetched once, when the object is first used.
 */
object FolderTypeResolver : KoinComponent {

    private val folderIds: FoldersStorage = get()

    /**
     * Walks from the folder up through its parents until reaching "966" or a lookup fails. The
     * last folder visited decides the result, so an ancestor that matches nothing resets it to
     * null.
     */
    internal fun resolveFolderType(folderId: String): FolderType? {
        var currentFolderId = folderId
        var folderType: FolderType? = null

        while (currentFolderId != "966") {
            //hardcoded folders
            folderType = when (currentFolderId) {
                getTemplatesFolderId() -> FolderType.TEMPLATES
                getArchiveFolderId() -> FolderType.ARCHIVE
                getDocumentsFolderId() -> FolderType.DOCUMENTS
                getTrashFolderId() -> FolderType.TRASH_BIN
                getKioskFolderId() -> FolderType.KIOSK
                else -> null
            }
            //team docs folders
            try {
                // Blocks the calling thread for each ancestor lookup.
                val it = folderIds
                    .getFolderById(currentFolderId)
                    .subscribeOn(Schedulers.io())
                    .blockingGet()
                if (it.name == FolderType.TEAM_DOCUMENTS.folderName) {
                    folderType = FolderType.TEAM_DOCUMENTS
                }
                if (it.name == FolderType.TEAM_TEMPLATES.folderName) {
                    folderType = FolderType.TEAM_TEMPLATES
                }
                // a team's shared folders as the server names them, "Documents: <team>" and "Templates: <team>"
                FolderType.getTeamFolderType(it.name)?.let { type -> folderType = type }
                currentFolderId = it.parentId
            } catch (e: Exception) {
                // A failed lookup stops the walk and keeps the type found so far.
                break
            }
        }
        return folderType
    }

    fun getArchiveFolderId(): String = folderIds.getArchiveFolderId()

    fun getKioskFolderId(): String = folderIds.getKioskFolderId()

    fun getDocumentsFolderId(): String = folderIds.getDocumentsFolderId()

    fun getTemplatesFolderId(): String = folderIds.getTemplatesFolderId()

    fun getTrashFolderId(): String = folderIds.getTrashFolderId()

    // The same ids under the names other callers use; the properties' getters get JVM names of
    // their own, since getDocumentsFolderId() etc. are taken by the functions above.

    fun documentsFolderId(): String = getDocumentsFolderId()

    fun templatesFolderId(): String = getTemplatesFolderId()

    fun trashFolderId(): String = getTrashFolderId()

    val documentsFolderId: String
        @JvmName("documentsFolderIdValue") get() = getDocumentsFolderId()

    val templatesFolderId: String
        @JvmName("templatesFolderIdValue") get() = getTemplatesFolderId()

    val archiveFolderId: String
        @JvmName("archiveFolderIdValue") get() = getArchiveFolderId()

    /** The folder whose documents changed when a document is created from a template. */
    val documentsKey: String
        get() = getDocumentsFolderId()

    /** Where restored documents go: the Documents folder. */
    fun getRootFolderId(): String = getDocumentsFolderId()

    /** Where restored templates go: the Templates folder. */
    fun getRootTemplatesId(): String = getTemplatesFolderId()

    /** The kiosk mode's archive folder until the user picks another one. */
    fun getDeviceId(): String = getArchiveFolderId()

    /** Callers reach [com.dratavo.signnownew.data.DeviceIdProvider] through this object too. */
    val DeviceIdProvider = com.dratavo.signnownew.data.DeviceIdProvider
}
