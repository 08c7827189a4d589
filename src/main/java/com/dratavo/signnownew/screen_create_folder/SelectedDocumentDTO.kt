/*
 * Holds one grid tile; the defaults describe the placeholder, and equality over all fields drives
 * deduplication and removal.
 */
package com.dratavo.signnownew.screen_create_folder

data class SelectedDocumentDTO(
    val documentId: String = "",
    val previewLink: String? = null,
    val isEmpty: Boolean = false
)
