/*
 * Declares the database operations on the local fields and tools tables as abstract methods and
 * adds a second set of concrete methods that forward to them. Each concrete method calls exactly
 * one abstract method and returns its result unchanged, reordering the ids where its parameters
 * come as userId, folderId, docId and the abstract one takes userId, docId, folderId.
 */
package com.dratavo.signnownew.data.dao

import com.dratavo.signnownew.data.entity.LocalDocumentFields
import com.dratavo.signnownew.data.entity.LocalDocumentTools
import io.reactivex.Single

/**
 * DAO over local_docs_fields and local_docs_tools. The abstract methods are the queries that
 * LocalDocumentChangesDao_Impl runs; the others are the names the storages call. Rows with
 * saved_state = false are the unsaved (unstored) edits.
 */
abstract class LocalDocumentChangesDao {

    abstract fun insertFields(item: LocalDocumentFields)

    abstract fun updateFields(item: LocalDocumentFields)

    abstract fun deleteFields(item: LocalDocumentFields)

    /**
     * The abstract reads and deletes take docId before folderId, while the wrappers below that
     * take both ids put folderId first; both are plain String, so a swapped call still compiles.
     */
    abstract fun getFields(userId: String, docId: String, folderId: String): Single<List<LocalDocumentFields>>

    abstract fun getFieldsByChanges(
        userId: String,
        docId: String,
        folderId: String,
        hasChanges: Boolean
    ): Single<List<LocalDocumentFields>>

    abstract fun loadFieldsByChanges(
        userId: String,
        docId: String,
        folderId: String,
        savedState: Boolean
    ): Single<List<LocalDocumentFields>>

    abstract fun getFolderFields(userId: String, folderId: String, savedState: Boolean): Single<List<LocalDocumentFields>>

    abstract fun deleteFieldsByUser(userId: String)

    abstract fun deleteFieldsByIds(userId: String, docId: String, folderId: String)

    abstract fun deleteFieldsBySavedState(userId: String, docId: String, folderId: String, savedState: Boolean)

    abstract fun deleteFieldsByDocIds(folderId: String, userId: String, docIds: List<String>)

    abstract fun insertTools(item: LocalDocumentTools)

    abstract fun deleteTools(item: LocalDocumentTools)

    abstract fun getTools(userId: String, docId: String, folderId: String): Single<List<LocalDocumentTools>>

    abstract fun loadTools(userId: String, docId: String, folderId: String): Single<List<LocalDocumentTools>>

    abstract fun getFolderTools(userId: String, folderId: String): Single<List<LocalDocumentTools>>

    abstract fun deleteToolsByUser(userId: String)

    abstract fun deleteToolsByIds(userId: String, docId: String, folderId: String)

    abstract fun deleteToolsBySavedState(userId: String, docId: String, folderId: String, savedState: Boolean)

    abstract fun deleteToolsByDocIds(folderId: String, userId: String, docIds: List<String>)

    fun insertFieldsSync(fields: LocalDocumentFields) = insertFields(fields)

    /**
     * Swaps folderId and docId on the way through, so callers pass them in the wrapper's own
     * order.
     */
    fun deleteFieldsByDocumentIds(userId: String, folderId: String, docId: String) =
        deleteFieldsByIds(userId, docId, folderId)

    /**
     * found becomes the has_changes filter: true returns only rows stored with has_changes 1.
     */
    fun getLocalFieldsObservable(userId: String, folderId: String, docId: String, found: Boolean) =
        getFieldsByChanges(userId, docId, folderId, found)

    /**
     * Goes to loadFieldsByChanges, whose query also filters on has_changes, so found is matched
     * against that column here as well.
     */
    fun getFieldsWithChangesInFolder(userId: String, folderId: String, docId: String, found: Boolean) =
        loadFieldsByChanges(userId, docId, folderId, found)

    /**
     * The flag is fixed at false, so rows with saved_state 1 for the same document are left in
     * place.
     */
    fun removeUnstoredChanges(userId: String, folderId: String, docId: String) =
        deleteFieldsBySavedState(userId, docId, folderId, false)

    fun removeFields(fields: LocalDocumentFields) = deleteFields(fields)

    fun removeAllFields(userId: String) = deleteFieldsByUser(userId)

    fun getLocalFieldsSingle(userId: String, folderId: String, docId: String) =
        getFields(userId, docId, folderId)

    /**
     * Spans every document of the folder for the user; found is passed on as the flag that
     * getFolderFields compares.
     */
    fun getLocalFieldsWithChanges(userId: String, folderId: String, found: Boolean) =
        getFolderFields(userId, folderId, found)

    /**
     * No swap is needed because both signatures put folderId first; documentIds must not be null,
     * since the query reads its size.
     */
    fun removeFieldsByIds(folderId: String, userId: String, documentIds: List<String>) =
        deleteFieldsByDocIds(folderId, userId, documentIds)

    fun insertToolsSync(tools: LocalDocumentTools) = insertTools(tools)

    /**
     * Tools counterpart of removeUnstoredChanges, with the same fixed false flag.
     */
    fun removeUnstoredToolsChanges(userId: String, folderId: String, docId: String) =
        deleteToolsBySavedState(userId, docId, folderId, false)

    fun getLocalDocChanges(userId: String, folderId: String, docId: String) =
        getTools(userId, docId, folderId)

    fun removeToolsByDocumentIds(userId: String, folderId: String, docId: String) =
        deleteToolsByIds(userId, docId, folderId)

    fun removeAllTools(userId: String) = deleteToolsByUser(userId)

    fun getToolsInFolder(userId: String, folderId: String, docId: String) =
        loadTools(userId, docId, folderId)

    /**
     * Takes no flag: every tools row of the folder for the user comes back, whatever its
     * saved_state.
     */
    fun getToolsWithChanges(userId: String, folderId: String) = getFolderTools(userId, folderId)

    fun removeToolsByIds(folderId: String, userId: String, documentIds: List<String>) =
        deleteToolsByDocIds(folderId, userId, documentIds)
}
