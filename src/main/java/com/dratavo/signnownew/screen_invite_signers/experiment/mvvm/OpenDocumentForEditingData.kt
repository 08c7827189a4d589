package com.dratavo.signnownew.screen_invite_signers.experiment.mvvm

/**
 * Every field may be null; nothing here requires any of them to be set.
 */
data class OpenDocumentForEditingData(
    val documentId: String?,
    val filePath: String?,
    val folderId: String?
)
