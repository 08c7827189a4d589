/*
 * Keeps locally stored documents in step with network data. It writes documents with their roles
 * and field layouts, and deletes documents along with their field records, tool records, cached
 * directories and highlights. Inserting runs as one RxJava chain on the io scheduler: prepare the
 * documents, store them, parse each row's JSON back into a Document, save its roles, then map its
 * fields by type and store them as JSON. The six field mappers are shared mutable state, rebuilt
 * from each document right before its fields are mapped. Folder-wide deletes signal a zero count
 * with NothingToDelete, which becomes an empty list.
 */
package com.dratavo.signnownew.utils.attachment

import com.google.gson.Gson
import com.dratavo.signnownew.data.DocumentsStorage
import com.dratavo.signnownew.data.LocalStorageFields
import com.dratavo.signnownew.data.LocalStorageTools
import com.dratavo.signnownew.data.NothingToDelete
import com.dratavo.signnownew.data.RolesStorage
import com.dratavo.signnownew.data.entity.DocumentLocal
import com.dratavo.signnownew.data.entity.LocalDocumentFields
import com.dratavo.signnownew.data.entity.UserLocal
import com.dratavo.signnownew.data.mapper.DocResponseToDocLocal
import com.dratavo.signnownew.data.mapper.RoleResponseToRoleLocal
import com.dratavo.signnownew.document_highlight.DocumentHighlightManager
import com.dratavo.signnownew.network.ApiHelper
import com.dratavo.signnownew.network.response.Document
import com.dratavo.signnownew.network.response.Field
import com.dratavo.signnownew.screen_editor.LocalFields
import com.dratavo.signnownew.screen_editor.fields.attachment_field.MapperNetworkFieldToAttachmentField
import com.dratavo.signnownew.screen_editor.fields.checkmark_field.MapperNetworkFieldToCheckboxField
import com.dratavo.signnownew.screen_editor.fields.drop_down_field.MapperNetworkFieldToDropDownField
import com.dratavo.signnownew.screen_editor.fields.enumm.FieldType
import com.dratavo.signnownew.screen_editor.fields.radio_field.MapperNetworkFieldToRadioField
import com.dratavo.signnownew.screen_editor.fields.signature_field.MapperNetworkFieldToSignatureField
import com.dratavo.signnownew.screen_editor.fields.text_date_field.MapperNetworkFieldToTextField
import com.dratavo.signnownew.utils.LocalDocumentsCache
import com.dratavo.signnownew.utils.ImportDocumentUtils
import com.dratavo.signnownew.utils.helpers.ListUtils
import documents.prepareDocuments
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import org.koin.core.KoinComponent
import org.koin.core.get
import org.koin.core.inject
import com.dratavo.signnownew.data.repository.SyncRepository
import java.io.File
import java.util.ArrayList

class DocumentsStoringManager : KoinComponent {
    private val documentsStorage: DocumentsStorage by inject()
    private val fieldStorage: LocalStorageFields by inject()
    private val toolsStorage: LocalStorageTools by inject()
    private val apiHelper: ApiHelper by inject()
    private val rolesStorage: RolesStorage by inject()
    private val gson: Gson by inject()
    private val localDocumentsCache: LocalDocumentsCache by inject()
    private val importDocumentUtils: ImportDocumentUtils by inject()

    private val docMapper: DocResponseToDocLocal by inject()
    private val rolesMapper: RoleResponseToRoleLocal by inject()
    private val documentHighlightManager: DocumentHighlightManager by inject()

    /**
     * These stay null until initMappers runs and are overwritten for every document processed;
     * mapFields silently drops fields whose mapper is still null.
     */
    private var dropdownMapper: MapperNetworkFieldToDropDownField? = null
    private var signatureInitialsMapper: MapperNetworkFieldToSignatureField? = null
    private var textMapper: MapperNetworkFieldToTextField? = null
    private var checkboxMapper: MapperNetworkFieldToCheckboxField? = null
    private var radioMapper: MapperNetworkFieldToRadioField? = null
    private var attachMapper: MapperNetworkFieldToAttachmentField? = null

    /**
     * The dropdown and text mappers take the document itself, so they must be rebuilt for each
     * document before its fields are mapped; the other four are built without arguments.
     */
    private fun initMappers(document: Document) {
        dropdownMapper = MapperNetworkFieldToDropDownField(document)
        signatureInitialsMapper = MapperNetworkFieldToSignatureField()
        textMapper = MapperNetworkFieldToTextField(document)
        checkboxMapper = MapperNetworkFieldToCheckboxField()
        radioMapper = MapperNetworkFieldToRadioField()
        attachMapper = MapperNetworkFieldToAttachmentField()
    }

    /** Brings the user and the folder tree up to date with the server. */
    fun syncDocuments(): Observable<Unit> = get<SyncRepository>().sync()

    /**
     * Wraps a single network document: maps it to a DocumentLocal with the user's email and id,
     * stores it through the DocumentLocal overload and emits only the first stored entry.
     */
    fun insertDocument(document: Document, folderId: String, userLocal: UserLocal,
                       isFileDownloaded: Boolean = false): Observable<DocumentLocal> {

        initMappers(document)

        return insertDocuments(listOf(docMapper.map(document, folderId, userLocal.primaryEmail,
            isFileDownloaded, currentUserId = userLocal.userId)), folderId, userLocal)
            .flatMap { Observable.just(it.first()) }
    }

    /**
     * Saves the document's roles keyed by its id, then re-emits the same document so the insert
     * chain can continue; with null roles nothing is saved.
     */
    private fun storeRoles(doc: Document): Observable<Document> {
        val roles = doc.roles
        if (roles != null) {
            return Observable.just(rolesMapper.mapRoles(doc.id, roles))
                    .flatMap { Observable.fromCallable { rolesStorage.saveRoles(it) } }
                    .flatMap { Observable.just(doc) }
        }
        return Observable.just(doc)
    }

    fun insertDocuments(documents: List<Document>, folderId: String, userLocal: UserLocal,
                        updateLocalState: Boolean = false): Observable<List<DocumentLocal>> {
        // Mapping the list runs inside fromCallable, so a mapper failure arrives as an error on
        // the stream rather than being thrown to the caller.
        return Observable.fromCallable { docMapper.mapList(documents, folderId, userLocal.primaryEmail,
            currentUserId = userLocal.userId) }
            .flatMap { insertDocuments(it, folderId, userLocal) }
    }

    fun insertDocuments(documents: List<DocumentLocal>,
                        folderId: String, userLocal: UserLocal)
            : Observable<List<DocumentLocal>> {

        // Filled once the storage insert emits, and emitted as the chain's only result after every
        // document's roles and fields are saved.
        val newDocList = ArrayList<DocumentLocal>()
            return prepareDocuments(documents, apiHelper)
                .toObservable()
            .flatMap { documentsStorage.insertDocuments(it) }
            .flatMap {
                // The incoming list is what gets recorded and re-emitted, not the value the
                // storage insert emitted.
                newDocList.addAll(documents)
                Observable.just(documents)
            }
            .flatMap { Observable.fromIterable(it) }
            .map { gson.fromJson(it.jsonData, Document::class.java) }
            .flatMap { storeRoles(it) }
            .flatMap {
                // Rebuilding the mappers in the same lambda as mapFields ties them to this
                // document, since the mapper fields are shared across the whole batch.
                initMappers(it)
                storeFields(it.id, folderId, userLocal.userId, mapFields(it.fields))
            }
            .toList()
            .flatMapObservable { Observable.just<List<DocumentLocal>>(newDocList) }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Sorts fields into LocalFields buckets by type string: signature and initials share one
     * bucket, as do text and calculated fields; any other type is skipped, and a null list gives
     * empty buckets.
     */
    private fun mapFields(list: List<Field>?): LocalFields {
        val fields = LocalFields()
        list?.onEach {
            when (it.type) {
                FieldType.ENUMERATION.type -> dropdownMapper?.let { mapper -> fields.dropDown.add(mapper.transform(it)) }
                FieldType.SIGNATURE.type, FieldType.INITIALS.type -> signatureInitialsMapper?.let { mapper -> fields.signatures.add(mapper.transform(it)) }
                FieldType.TEXT.type, FieldType.CALCULATED_FIELD.type -> textMapper?.let { mapper -> fields.texts.add(mapper.transform(it)) }
                FieldType.CHECKBOX.type -> checkboxMapper?.let { mapper -> fields.checkmarks.add(mapper.transform(it)) }
                FieldType.RADIOGROUP.type -> radioMapper?.let { mapper -> fields.radioGroups.add(mapper.transform(it)) }
                FieldType.ATTACHMENT.type -> attachMapper?.let { mapper -> fields.attachmentFields.add(mapper.transform(it)) }
            }
        }
        return fields
    }

    /**
     * Deletes the document's directory tree under its cache path and does nothing if the directory
     * is absent.
     */
    private fun removeTemporaryFolders(documentId: String) {
        val path = localDocumentsCache.getStoredDocPath(documentId)
        val dir = File(path)
        if (dir.exists()) {
            importDocumentUtils.deleteRecursive(dir)
        }
    }

    /**
     * Removes field records, then tool records, then each document's directory, in that order, and
     * emits the ids once every directory is handled.
     */
    private fun removeTraces(deletedIds: List<String>, folderId: String, userId: String): Observable<List<String>> {
        return fieldStorage.removeFieldsByIds(userId, deletedIds, folderId)
            .flatMap { toolsStorage.removeToolsByIds(userId, deletedIds, folderId) }
            .flatMap { ListUtils.toObservable(deletedIds) }
            .flatMap { id -> Observable.fromCallable { removeTemporaryFolders(id) }.map { id } }
            .toList()
            .toObservable()
    }

    fun deleteDocumentsWhichAreNotInListOfIds(ids: List<String>, folderId: String, userId: String): Observable<List<String>> {
        // Written inside the chain and read by the later steps, so those steps rely on the
        // getDocuments emission arriving first.
        var deletedIds: List<String> = listOf()
        return this.documentsStorage.getDocuments(folderId).toObservable()
            .flatMap { stored ->
                // the stored documents missing from the list are the ones deleted, whose traces go
                deletedIds = stored.map { it.id } - ids
                // Example: stored [a, b, c] with ids [b] gives deletedIds [a, c]; this call keeps
                // only b, and a returned count of zero is thrown as NothingToDelete. On success
                // the chain emits ids, here [b], not the deleted ones.
                this.documentsStorage.deleteDocumentsNotInList(folderId, ids)
            }
            .doOnNext { if (it == 0) throw NothingToDelete() }
            .flatMap { removeTraces(deletedIds, folderId, userId) }
            .map { ids }
            .onErrorResumeNext { throwable: Throwable ->
                if (throwable is NothingToDelete) {
                    // A zero count ends here as an empty list; the highlight cleanup below still
                    // runs, for whatever deletedIds holds.
                    return@onErrorResumeNext Observable.just(emptyList<String>())
                }
                return@onErrorResumeNext Observable.error<List<String>>(throwable)
            }
            .flatMap { list -> documentHighlightManager.removeAll(deletedIds).map { list } }
    }

    /**
     * Clears field records for each document, then tool records, then directories, and only after
     * all three passes deletes the document rows; each toList waits for one pass to finish before
     * the next begins.
     */
    fun deleteDocuments(documents: List<DocumentLocal>,
                        folderId: String, userLocal: UserLocal)
            : Observable<Unit> {
        return Observable.fromIterable(documents)
                .flatMap { fieldStorage.removeFieldsByIds(userLocal.userId, listOf(it.id), folderId) }
                .toList()
                .flatMapObservable { Observable.fromIterable(documents) }
                .flatMap { toolsStorage.removeToolsByIds(userLocal.userId, listOf(it.id), folderId) }
                .toList()
                .flatMapObservable { Observable.fromIterable(documents) }
                .flatMap {
                    removeTemporaryFolders(it.id)
                    Observable.just(Unit)
                }
                .toList()
                .flatMapObservable { Observable.fromCallable {
                    documentsStorage.deleteDocuments(documents)
                }}
                .subscribeOn(Schedulers.io())
    }

    /**
     * Deletes every stored document in the folder and emits how many were deleted.
     */
    fun deleteAllDocuments(folderId: String): Observable<Int> {
       // An empty keep-list makes every document in the folder count as not in the list.
       return documentsStorage.deleteDocumentsNotInList(folderId, emptyList())
    }

    /**
     * The fields are stored as one JSON blob per document, stamped with the current time; the two
     * trailing flags are passed as false and true.
     */
    private fun storeFields(documentId: String, folderId: String,
                            userId: String, localFields: LocalFields)
            : Observable<Unit> {
        return fieldStorage.insertFields(
                LocalDocumentFields(
                        documentId, folderId, userId,
                        gson.toJson(localFields),
                        System.currentTimeMillis(), false, true
                )
        )

    }

    /**
     * Looks up which of the given ids are stored in the folder and removes their fields, tools and
     * directories, emitting the ids handled; a NothingToDelete error becomes an empty list, and
     * other errors pass on.
     */
    fun deleteDocumentsbyIds(ids: List<String>, folderId: String, userId: String): Observable<List<String>> {
        return documentsStorage.getDocumentsByIds(folderId, ids)
                .flatMap { list ->
                    removeTraces(list, folderId, userId)
                }
                .onErrorResumeNext { throwable: Throwable ->
                    if (throwable is NothingToDelete) {
                        return@onErrorResumeNext Observable.just(emptyList<String>())
                    }
                    return@onErrorResumeNext Observable.error<List<String>>(throwable)
                }
    }
}
