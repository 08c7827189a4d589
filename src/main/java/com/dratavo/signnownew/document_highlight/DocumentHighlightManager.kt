package com.dratavo.signnownew.document_highlight

import com.dratavo.signnownew.data.entity.DocumentLocal
import com.dratavo.signnownew.data.entity.UserLocal
import com.dratavo.signnownew.screen_main.DocumentContent
import com.dratavo.signnownew.utils.helpers.applySchedulersFlowable
import com.dratavo.signnownew.utils.helpers.applySchedulersObservable
import com.dratavo.signnownew.utils.helpers.applySchedulersSingle
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * Manager that helps to highlight documents and check if we have some highlighted document for now.
 **/
class DocumentHighlightManager : KoinComponent {
    private val documentHighlightStorage: DocumentHighlightStorage by inject()

    private fun getUserLocal(): UserLocal = getKoin().get()

    /**
     * Returns observable which on subscribe will check if any document is highlighted or not.
     **/
    fun subscribeIsAnyDocumentHighlighted(): Flowable<Boolean> {
        // The flag is true while at least one stored entry is still unprocessed, and false for an
        // empty store.
        return documentHighlightStorage
            .observeHighlightData()
            .map {
                //if any item is not processed it means we have some highlighted entities.
                it.any { cachedItem ->
                    cachedItem.isUnHighlighted.not()
                }
            }.compose(applySchedulersFlowable())
    }

    /**
     * Removes highlight data of the documents with the given ids
     **/
    fun removeAll(idsToBeRemoved: List<String>): Observable<Unit> {
        // The Single is converted so callers can compose it with other Observable chains.
        return documentHighlightStorage.removeAll(idsToBeRemoved).toObservable()
            .compose(applySchedulersObservable())
    }

    /**
     * Unhighlights a single document by id.
     * Highlighted means that the document is not processed yet.
     **/
    fun unhighlightDocument(documentId: String): Single<Unit> {
        return documentHighlightStorage.unhighlight(documentId).compose(applySchedulersSingle())
    }

    /**
     * Stores highlight data for every document that waits for the current user and was updated
     * after a fixed time, then emits the given list unchanged.
     **/
    fun processDocumentToHighlight(documentsLocal: List<DocumentLocal>): Observable<List<DocumentLocal>> {
        // Only documents waiting for the current user and updated at or after the fixed
        // epoch-second threshold are stored. All other documents pass through without highlight
        // data.
        return Observable.fromIterable(documentsLocal)
            .filter { it.signingStatus == "Waiting for me" && it.updated >= 1586466000 }
            .map {
                // Each new entry starts unprocessed, which is what makes it count as highlighted.
                DocumentHighlightData(it.id, false, getUserLocal().userId)
            }
            .toList()
            .flatMapObservable {
                // The storage call still runs when the filtered list is empty. The map emits the
                // original list once for each storage emission.
                documentHighlightStorage.highlightContent(it)
            }.map { documentsLocal }
    }

    /**
     * Returns all stored highlight data as a single list
     **/
    private fun getHighlightData(): Observable<List<DocumentHighlightData>> =
        documentHighlightStorage.getAllHighlightData().toObservable()

    /**
     * Marks each content as selected if its document has highlight data that is not processed yet.
     **/
    fun highlightContentIfNeed(contents: List<DocumentContent>): Observable<List<DocumentContent>> {
        // Contents with no matching entry, or whose entry is processed, are marked not selected.
        return getHighlightData().map { highlightedContents ->
            contents.map { content ->
                content.copy(
                    isSelected = highlightedContents.find {
                        // If an ID has several entries, any unprocessed one is enough to select
                        // the content.
                        it.documentId == content.id &&
                                !it.isUnHighlighted
                    } != null
                )
            }
        }
    }

}
