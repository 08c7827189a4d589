/*
 * Resolves each demo guide uid to a document id kept in guide storage and returns the matching
 * local document. getDemoDocument reads the stored id, asks the API for one when the stored id is
 * empty, then queries the local database. If that query finds no row, it downloads the document
 * and queries again. sendDemoGuideClose reports closing to the API, then clears the stored flag
 * and pushes false through a shared subject.
 */
package com.dratavo.signnownew.utils.managers

import com.dratavo.signnownew.app.ab_tests.AnalyticsTracker
import com.dratavo.signnownew.data.DemoGuidesStorage
import com.dratavo.signnownew.data.DocumentsStorage
import com.dratavo.signnownew.data.FolderTypeResolver
import com.dratavo.signnownew.data.entity.DocumentLocal
import com.dratavo.signnownew.utils.attachment.GuideItem
import com.dratavo.signnownew.data.repository.SyncRepository
import com.dratavo.signnownew.network.ApiHelper
import com.signnow.android.appliance.R
import org.koin.core.KoinComponent
import org.koin.core.inject
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import androidx.room.EmptyResultSetException

class DemoGuideManager : KoinComponent {
    private val demoGuidesStorage: DemoGuidesStorage by inject()
    private val documentsStorage: DocumentsStorage by inject()
    private val syncRepository: SyncRepository by inject()
    private val apiHelper: ApiHelper by inject()
    /**
     * A PublishSubject passes on only values emitted after a subscriber joins. In this class, only
     * sendDemoGuideClose emits to it.
     */
    private val showDemoGuideSubject = PublishSubject.create<Boolean>()

    fun clearGuidesSavedIds() = demoGuidesStorage.clear()

    /**
     * The flag and subject update once for each item the API observable emits. If that observable
     * errors, neither changes.
     */
    fun sendDemoGuideClose(): Observable<Boolean> {
        return apiHelper.closeDemoGuides().doOnNext {
            demoGuidesStorage.setFlag(false)
            showDemoGuideSubject.onNext(false)
        }
    }

    /**
     * Unlike clearGuidesSavedIds, the clearing is deferred and runs on each subscription rather
     * than when the method is called.
     */
    fun clearGuidesSavedIds2(): Observable<Unit> =
        Observable.fromCallable { demoGuidesStorage.clear() }

    fun getShowDemoGuideSubject(): PublishSubject<Boolean> = showDemoGuideSubject

    // A document is a demo guide when its id is one of the stored guide document ids
    fun isDemoGuide(documentId: String) = arrayOf(
        demoGuidesStorage.getValue("82f8ec1471d5c749bac3cdbef788e531d30650f3"),
        demoGuidesStorage.getValue("5d86dddf5ff11848393e3670892d81dd9b23f123"),
        demoGuidesStorage.getValue("4c7da9a7c3647f5aada203a0595044500b1d8357")
    ).contains(documentId)

    /**
     * Observable.just reads storage when this method is called, not on subscription. An empty id
     * sends the flow to fetchDemoGuideId. Errors other than EmptyResultSetException pass through
     * unchanged.
     */
    fun getDemoDocument(demoGuideUid: String): Observable<DocumentLocal> =
        Observable
            .just(demoGuidesStorage.getValue(demoGuideUid))
            .flatMap { localDocId ->
                if (localDocId.isEmpty()) fetchDemoGuideId(demoGuideUid)
                else Observable.just(localDocId)
            }
            .flatMap { localDocId ->
                documentsStorage
                    .getDocumentById(localDocId)
                    .toObservable()
                    .onErrorResumeNext { error: Throwable ->
                        if (error is EmptyResultSetException) {
                            // Re-reads the id from storage instead of reusing localDocId. When the
                            // id was fetched, fetchDemoGuideId has already stored it, so both
                            // agree.
                            fetchDemoGuideDocument(
                                demoGuidesStorage.getValue(demoGuideUid)
                            )
                        } else Observable.error<DocumentLocal>(error)
                    }
            }

    /**
     * Downloads with the device id, then returns the row as queried from the local database. The
     * analytics event fires before that query.
     */
    private fun fetchDemoGuideDocument(documentId: String) =
        syncRepository
            .downloadDocument(
                documentId,
                FolderTypeResolver.DeviceIdProvider.getDeviceId()
            ).flatMap {
                AnalyticsTracker.getTracker()?.trackGuideUploaded()
                documentsStorage.getDocumentById(documentId).toObservable()
            }

    /**
     * Saves the returned id under the guide uid, so later calls find it in storage and skip the
     * API.
     */
    private fun fetchDemoGuideId(demoGuideUid: String) =
        apiHelper
            .getDemoGuideDocumentId(demoGuideUid)
            .doOnNext { cloudDocId: String ->
                AnalyticsTracker.getTracker()?.trackGuideCreated()
                demoGuidesStorage.setValue(demoGuideUid, cloudDocId)
            }

    companion object {
        /**
         * Each third argument is the uid passed to getDemoDocument and used as a key in
         * isDemoGuide.
         */
        fun getDemoGuides(): List<GuideItem> = listOf(
            GuideItem(
                R.drawable.illustration_2_invite_send,
                R.string.guide_send_for_signing,
                "82f8ec1471d5c749bac3cdbef788e531d30650f3"
            ),
            GuideItem(
                R.drawable.illustration_3_fill_sign,
                R.string.guide_how_to_sign,
                "5d86dddf5ff11848393e3670892d81dd9b23f123"
            ),
            GuideItem(
                R.drawable.illustration_1_create_edit,
                R.string.guide_how_to_edit,
                "4c7da9a7c3647f5aada203a0595044500b1d8357"
            )
        )
    }
}
