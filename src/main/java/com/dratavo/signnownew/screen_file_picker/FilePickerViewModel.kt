/*
 * Exports a locally stored document to a path on the device by copying it in the background. The
 * call shows a loading message while the copy runs and passes the copy's Boolean result to
 * observers of exportingResultLiveData. Any error goes to processError.
 */
package com.dratavo.signnownew.screen_file_picker

import androidx.lifecycle.MutableLiveData
import com.dratavo.signnownew.mvvm.BaseViewModel
import com.dratavo.signnownew.mvvm.LoadingData
import com.dratavo.signnownew.screen_main.documents.DocumentsPresenter
import com.dratavo.signnownew.utils.ImportDocumentUtils
import com.dratavo.signnownew.utils.LocalDocumentsCache
import com.signnow.android.appliance.R
import common.logging.base.analytics.logger.AnalyticsLogger
import org.koin.core.inject
import java.io.File

class FilePickerViewModel : BaseViewModel() {

    private val localDocumentsCache: LocalDocumentsCache by inject()
    private val importDocumentUtils: ImportDocumentUtils by inject()

    val exportingResultLiveData = MutableLiveData<Boolean>()

    fun writeDocumentToCreatedFile(documentId: String, newFilePath: String) {
        // The source is the stored local copy of the document, found by its id in the cache.
        val newFile = File(localDocumentsCache.getStoredDocPath(documentId))

        // The subscription is registered through addSubscription. Loading is posted when the copy
        // subscribes, and doFinally clears it after both success and error, so the indicator never
        // stays on.
        addSubscription {
            importDocumentUtils.copyFileToPathAsync(newFile, newFilePath)
                .doOnSubscribe { loadingState.postValue(LoadingData(true, R.string.exporting_document_to_device)) }
                .doFinally { loadingState.value = LoadingData(false) }
                .subscribe({
                    AnalyticsLogger.log(DocumentsPresenter.TAG, "document $documentId was exported successfully: $it")
                    // On failure this value is not set, because the error branch only calls
                    // processError.
                    exportingResultLiveData.value = it
                }, {
                    processError(it)
                })
        }
    }
}
