/*
 * Room row for one signer role of a document, keyed by role id, with signingOrder kept as text.
 */
package com.dratavo.signnownew.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = ROLE_TABLE)
data class RoleLocal(
    @PrimaryKey
    val id: String,
    val name: String,
    @ColumnInfo(name = DOCUMENT_ID)
    val documentId: String,
    @ColumnInfo(name = SIGNING_ORDER)
    val signingOrder: String
)
