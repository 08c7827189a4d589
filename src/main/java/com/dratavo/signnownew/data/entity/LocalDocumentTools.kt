/*
 * Room row holding one document's editor tools as a JSON string. The key includes saved_state, so
 * a document, folder and user pair can have two rows. getLocalTools parses the JSON into
 * LocalTools with Gson.
 */
package com.dratavo.signnownew.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.dratavo.signnownew.screen_editor.LocalTools
import com.google.gson.Gson

/**
 * Tools of one document kept as JSON; saved_state tells the stored copy from unsaved edits.
 */
@Entity(
    tableName = LOCAL_TOOLS_TABLE,
    primaryKeys = ["doc_id", "folder_id", "user_id", "saved_state"]
)
data class LocalDocumentTools(
    @ColumnInfo(name = "doc_id")
    val documentId: String,
    @ColumnInfo(name = "folder_id")
    val folderId: String,
    @ColumnInfo(name = "user_id")
    val userId: String,
    @ColumnInfo(name = "local_tools")
    val localTools: String?,
    @ColumnInfo(name = "timestamp")
    val lastUpdateTimestamp: Long,
    @ColumnInfo(name = "saved_state")
    val savedState: Boolean
) {
    /**
     * Each call parses again; the returned object is not tied to the stored string.
     */
    fun getLocalTools(gson: Gson): LocalTools = gson.fromJson(localTools, LocalTools::class.java)
}
