/*
 * Exports a locally stored document to a new file path. Subscription, loading state and error
 * handling go through BaseViewModel's compose helper, and the copy's result is posted to
 * exportingResultLiveData.
 */
package com.dratavo.signnownew.screen_file_picker.v2

import androidx.lifecycle.MutableLiveData
import com.dratavo.signnownew.mvvm.BaseViewModel
import com.dratavo.signnownew.utils.ImportDocumentUtils
import com.dratavo.signnownew.utils.LocalDocumentsCache
import com.signnow.android.appliance.R
import org.koin.core.inject
import java.io.File

class FilePickerViewModel2 : BaseViewModel() {

    private val localDocumentsCache: LocalDocumentsCache by inject()
    private val importDocumentUtils: ImportDocumentUtils by inject()

    val exportingResultLiveData = MutableLiveData<Boolean>()

    fun exportDocument(documentId: String, newFilePath: String) {
        val newFile = File(localDocumentsCache.getStoredDocPath(documentId))

        // setValue is the success callback, so observers get the Boolean from copyFileToPathAsync.
        // loadingMessageRes gives the text for the loading state.
        subscribeSingleComposeWithLoading(
            importDocumentUtils.copyFileToPathAsync(newFile, newFilePath),
            exportingResultLiveData::setValue,
            loadingMessageRes = R.string.exporting_document_to_device
        )
    }
}
