/*
 * Holds the outcome of a delete check: the affected document ids plus flags that tell the caller
 * which dialog or message to show. Every flag defaults to false and every optional field defaults
 * to empty or null, so each producer sets only what its case needs.
 */
package com.dratavo.signnownew.utils.attachment

data class DocumentVerifierResult(
        val documentIds: List<String>,
        val documentNamesWithInvites: List<String> = emptyList(),
        val shouldShowUnInviteDialog: Boolean = false,
        val shouldShowDeleteTemplateDialog: Boolean = false,
        val shouldShowDocumentGroupsWarning: Boolean = false,
        val shouldShowDeleteDialog: Boolean = false,
        val shouldShowDeletingLoadingMessage: Boolean = false,
        val containsOfflineCreatedDocs: Boolean = false,
        val name: String? = null,
        val folderId: String? = null,
        val sourceId: String? = null
) {
    /** The id of the attachment's source document, when the result is for an attachment. */
    fun extractSource(): String? = sourceId
}
