package com.dratavo.signnownew.utils.workers

import com.dratavo.signnownew.data.LocalFieldsStorage
import com.dratavo.signnownew.data.LocalToolsStorage
import com.dratavo.signnownew.data.entity.LocalDocumentTools
import com.dratavo.signnownew.network.ApiAuthInterface
import com.dratavo.signnownew.screen_editor.LocalFields
import com.dratavo.signnownew.screen_editor.ToolRegistry
import com.google.gson.Gson
import io.reactivex.Observable
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.koin.core.KoinComponent
import org.koin.core.inject
import java.io.File

/**
 * Holds what the upload steps of this package share: the Gson that reads stored snapshots and the
 * local fields and tools storages.
 */
class DocumentUpdater : KoinComponent {

    val gson: Gson by inject()
    val localFieldsStorage: LocalFieldsStorage by inject()
    private val localToolsStorage: LocalToolsStorage by inject()
    private val api: ApiAuthInterface by inject()

    fun loadLocalTools(userId: String, documentId: String, folderId: String): Observable<List<LocalDocumentTools>> =
        localToolsStorage.getToolsInFolder(userId, folderId, documentId).toObservable()

    /**
     * Uploads the attachments picked on this device (those with a local file) to the document
     * [documentId], one after another, then emits [toolRegistry]. The registry was loaded for
     * [templateId] in [folderId] of [userId].
     */
    fun uploadAttachments(
        toolRegistry: ToolRegistry,
        documentId: String,
        folderId: String,
        userId: String,
        templateId: String
    ): Observable<ToolRegistry> =
        Observable.fromIterable(toolRegistry.attachmentTools.filter { !it.isFulfilledFromServer })
            .concatMap { tool ->
                val file = File(tool.attachmentPath!!)
                api.uploadAttachment(
                    documentId,
                    MultipartBody.Part.createFormData(
                        "file", file.name, file.asRequestBody("application/octet-stream".toMediaTypeOrNull())
                    ),
                    null, part(tool.pageNumber), null, null, tool.roleId?.let { part(it) },
                    part(tool.x), part(tool.y), part(tool.width), part(tool.height),
                    part(documentId), tool.fieldId?.let { part(it) }
                )
            }
            .toList()
            .map { toolRegistry }
            .toObservable()

    /**
     * Sends the stored tools of the document [documentId] in [folderId] of [userId] to the server
     * (PUT document/{id}) of [targetId] (a kiosk session's own document; else the same one), after
     * uploading their new attachments.
     */
    fun updateDocument(userId: String, documentId: String, folderId: String, targetId: String = documentId): Observable<Unit> =
        loadLocalTools(userId, documentId, folderId)
            .map(ToolsLoader(TemplateAttachmentUploader(this)))
            .flatMap { uploadAttachments(it, targetId, folderId, userId, documentId) }
            .map(ToolsBodyMapper)
            .flatMap { api.updateDocument(targetId, it) }
            .map { Unit }

    /** Sends the fields laid out on the document [documentId]. */
    fun updateFields(documentId: String, fields: LocalFields): Observable<Unit> =
        Observable.just(Unit).map(FieldsBodyMapper(fields)).flatMap { api.updateDocument(documentId, it) }.map { Unit }

    private fun part(value: Any): RequestBody = value.toString().toRequestBody("text/plain".toMediaTypeOrNull())

    /** The document has no row in the local database. */
    class NoDocumentInDbException : Exception()
}
