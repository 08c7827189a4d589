package com.dratavo.signnownew.data

import com.dratavo.signnownew.utils.FolderType
import org.koin.core.KoinComponent
import org.koin.core.get

/**
 * The folder ids that callers hand on with a document: Documents by default, and the folder of
 * the documents shared with the user.
 */
object DeviceIdProvider : KoinComponent {

    /**
     * The Documents folder id.
     */
    fun getDeviceId(): String = FolderTypeResolver.getDocumentsFolderId()

    /** [getDeviceId] read as a property; the getter's JVM name is its own, getDeviceId() being taken. */
    val deviceId: String
        @JvmName("deviceIdValue") get() = getDeviceId()

    val documents: String
        get() = FolderTypeResolver.getDocumentsFolderId()

    /**
     * The folder of the documents shared with the user (read-only for them).
     */
    fun getFolderId(): String = get<FoldersStorage>().sharedFolderId

    fun getDocumentsFolderId(): String = FolderTypeResolver.getDocumentsFolderId()

    fun getKioskFolderId(): String = FolderTypeResolver.getKioskFolderId()

    internal fun resolveFolderType(folderId: String): FolderType? = FolderTypeResolver.resolveFolderType(folderId)
}
