package com.dratavo.signnownew.document_highlight

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row per document; isUnHighlighted is set once the user has seen the document.
 */
@Entity(tableName = "DOCUMENT_HIGHLIGHT_TABLE")
data class DocumentHighlightData(
    @PrimaryKey
    val documentId: String,
    val isUnHighlighted: Boolean,
    val userId: String
)
