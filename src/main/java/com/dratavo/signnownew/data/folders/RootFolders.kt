package com.dratavo.signnownew.data.folders

import com.dratavo.signnownew.data.FolderTypeResolver

/**
 * The ids of the user's system folders that hold documents and templates.
 */
object RootFolders {
    val documentsFolderId: String
        get() = FolderTypeResolver.getDocumentsFolderId()

    val templatesFolderId: String
        get() = FolderTypeResolver.getTemplatesFolderId()
}

/**
 * The folder new documents go to: Documents.
 */
fun defaultFolderId(): String = RootFolders.documentsFolderId
