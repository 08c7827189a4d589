/*
 * Empties the trash and restores documents by combining server calls through ApiHelper and
 * SyncRepository with local cleanup in DocumentsStorage and LocalDocumentsCache. Dependencies are
 * fetched from Koin lazily, on first use. emptyTrashBin runs its steps strictly in sequence. The
 * id list captured in one step is read by a later one.
 */
package com.dratavo.signnownew.utils.attachment

import com.dratavo.signnownew.data.DocumentsStorage
import com.dratavo.signnownew.data.FolderTypeResolver
import com.dratavo.signnownew.data.repository.SyncRepository
import com.dratavo.signnownew.network.ApiHelper
import com.dratavo.signnownew.screen_main.DocumentContent
import com.dratavo.signnownew.utils.LocalDocumentsCache
import io.reactivex.Observable
import org.koin.core.KoinComponent

class TrashBinManager : KoinComponent {
    /**
     * LazyThreadSafetyMode.NONE does no locking, so these fields are only initialised correctly
     * when first accessed from one thread at a time.
     */
    private val localDocumentsCache by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<LocalDocumentsCache>() }
    private val documentsStorage by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<DocumentsStorage>() }
    private val syncRepo by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<SyncRepository>() }
    private val apiHelper by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<ApiHelper>() }

    fun emptyTrashBin(): Observable<Unit> {
        // ids of the documents that were in the trash, filled once they are loaded
        var ids: List<String> = listOf()
        // Local trash contents are read only after the server call emits, so a server error leaves
        // local data untouched.
        return apiHelper.emptyTrashBin().flatMap {
            documentsStorage.getSignedDocuments(FolderTypeResolver.getTrashFolderId()).toObservable()
        }.map {
            ids = it.map { it.id }
        }.flatMap {
            // local only: the server has deleted them already
            documentsStorage.deleteDocumentsNotInList(FolderTypeResolver.getTrashFolderId(), emptyList())
        }.map {
            // Runs after the earlier map, so ids is already set here.
            localDocumentsCache.removeDocuments(ids)
        }.flatMap {
            // Turns the cache result into a Unit emission for callers.
            Observable.just(Unit)
        }
    }

    private fun getRootFolder(document: DocumentContent) =
        if (document.isTemplate) FolderTypeResolver.getTemplatesFolderId() else FolderTypeResolver.getDocumentsFolderId()

    /**
     * Groups documents by root folder, issues one restore call per group, and zips the calls. For
     * example, two templates and one document give two restore calls. An empty list gives no
     * restore calls.
     */
    fun restoreSeveralDocs(list: List<DocumentContent>) =
        list.groupBy {
            getRootFolder(it)
        }.mapValues {
            it.value.map {
                it.id
            }
        }.map { entry ->
            syncRepo.restoreDocuments(entry.key, entry.value)
        }.let {
            Observable.zip(it) {
                // Ignores the restore results and emits every input id, in the original order,
                // once every group's restore call has emitted.
                return@zip list.map { it.id }
            }
        }
}
