/*
 * Decides which confirmation a request to delete a list of documents needs, and emits exactly one
 * DocumentVerifierResult through an Observable. It checks in fixed priority: documents awaiting
 * fulfillment by the current user, then a template, then documents pending upload, and otherwise a
 * plain delete dialog. Only the pending-upload branch does work before emitting: it reads each
 * document from storage and writes it back.
 */
package com.dratavo.signnownew.utils.attachment

import com.dratavo.signnownew.data.DocumentsStorage
import com.dratavo.signnownew.data.entity.UserLocal
import com.dratavo.signnownew.screen_main.DocumentContent
import io.reactivex.Observable
import org.koin.core.KoinComponent
import org.koin.core.get
import org.koin.core.inject

class DocumentBeforeDeleteVerifier : KoinComponent {

    private val documentsStorage: DocumentsStorage by inject()
    /**
     * Resolved from Koin on every access rather than cached, so each verify call sees the current
     * user.
     */
    private val user: UserLocal get() = get()

    fun verify(documents: List<DocumentContent>): Observable<DocumentVerifierResult> {
        val documentIds = getDocumentIds(documents)

        val documentNamesWithInvites = documents
                .filter { it.isAwaitingFulfillment(user) }

        // Needs a non-empty list. Only the first document's flag is read, so a mixed selection is
        // judged by its first item.
        val isTemplate = documents[0].isTemplate

        val pendingUploadDocs = documents.filter { it.isPendingUpload() }

        // Branch order sets priority. For example, a template that still awaits fulfillment yields
        // the names list, not the template dialog.
        return when {
            documentNamesWithInvites.isNotEmpty() -> Observable.just(
                    DocumentVerifierResult(
                            documentIds,
                            documentNamesWithInvites.map { it.name }
                    )
            )
            isTemplate -> Observable.just(
                    DocumentVerifierResult(
                            documentIds,
                            shouldShowDeleteTemplateDialog = true
                    )
            )
            pendingUploadDocs.isNotEmpty() -> removeCreatedOffline(documents)
            else -> Observable.just(
                    DocumentVerifierResult(
                            documentIds,
                            shouldShowDeleteDialog = true
                    )
            )
        }
    }

    private fun getDocumentIds(documents: List<DocumentContent>): List<String> =
            documents.map { it.id }

    /**
     * toList waits until every document has been fetched and written, so the result is emitted
     * only after all writes finish. Any failed lookup or write errors the whole stream instead.
     */
    private fun removeCreatedOffline(documents: List<DocumentContent>): Observable<DocumentVerifierResult> =
            Observable.fromIterable(documents).flatMapSingle {
                documentsStorage.getDocumentById(it.id)
            }.flatMap { docToDelete ->
                Observable.fromCallable { documentsStorage.updateDocuments(listOf(docToDelete)) }
            }.toList().map {
                DocumentVerifierResult(
                        getDocumentIds(documents),
                        shouldShowDeleteDialog = true,
                        containsOfflineCreatedDocs = true
                )
            }.toObservable()
}
