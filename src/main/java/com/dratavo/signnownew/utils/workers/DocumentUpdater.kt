package com.dratavo.signnownew.utils.workers

import com.dratavo.signnownew.data.LocalFieldsStorage
import com.dratavo.signnownew.data.LocalToolsStorage
import com.dratavo.signnownew.data.entity.LocalDocumentTools
import com.google.gson.Gson
import io.reactivex.Observable
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * Holds what the upload steps of this package share: the Gson that reads stored snapshots and the
 * local fields and tools storages.
 */
class DocumentUpdater : KoinComponent {

    val gson: Gson by inject()
    val localFieldsStorage: LocalFieldsStorage by inject()
    private val localToolsStorage: LocalToolsStorage by inject()

    fun loadLocalTools(userId: String, documentId: String, folderId: String): Observable<List<LocalDocumentTools>> =
        localToolsStorage.getToolsInFolder(userId, folderId, documentId).toObservable()

    /** The document has no row in the local database. */
    class NoDocumentInDbException : Exception()
}
