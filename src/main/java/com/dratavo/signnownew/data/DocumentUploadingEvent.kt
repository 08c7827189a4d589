package com.dratavo.signnownew.data

/**
 * Sent on [highlightSubject] while a document uploads; [state] 1 means uploading.
 */
data class DocumentUploadingEvent(
    val documentId: String,
    val state: Int
)
