/*
 * Holds an unlocked document's id, cached path and folder id.
 */
package com.dratavo.signnownew.screen_main.protected_documents

data class UnlockedDocument(
    val documentId: String?,
    val documentPath: String?,
    val folderId: String?
)
