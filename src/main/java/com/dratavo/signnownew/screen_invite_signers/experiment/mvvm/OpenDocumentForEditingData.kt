package com.dratavo.signnownew.screen_invite_signers.experiment.mvvm

/**
 * What the editor needs to open the downloaded document: its id, local file and folder.
 */
data class OpenDocumentForEditingData(
    val documentId: String,
    val filePath: String,
    val folderId: String
)
