/*
 * Room row holding one document's editor fields as a JSON string. Because saved_state is part of
 * the key, the same document, folder and user can have two rows, one per saved_state value.
 * getLocalFields turns the JSON back into LocalFields with Gson.
 */
package com.dratavo.signnownew.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.dratavo.signnownew.screen_editor.LocalFields
import com.google.gson.Gson

/**
 * Fields of one document kept as JSON; saved_state tells the stored copy from unsaved edits.
 */
@Entity(
    tableName = LOCAL_FIELDS_TABLE,
    primaryKeys = ["doc_id", "folder_id", "user_id", "saved_state"]
)
data class LocalDocumentFields(
    @ColumnInfo(name = "doc_id")
    val documentId: String,
    @ColumnInfo(name = "folder_id")
    val folderId: String,
    @ColumnInfo(name = "user_id")
    val userId: String,
    @ColumnInfo(name = "local_fields")
    val localFields: String?,
    @ColumnInfo(name = "timestamp")
    val lastUpdateTimestamp: Long,
    @ColumnInfo(name = "has_changes")
    val hasChanges: Boolean,
    @ColumnInfo(name = "saved_state")
    val savedState: Boolean
) {
    /**
     * Parses the JSON anew on each call, so changes to the returned object don't reach the stored
     * string.
     */
    fun getLocalFields(gson: Gson): LocalFields = gson.fromJson(localFields, LocalFields::class.java)
}
