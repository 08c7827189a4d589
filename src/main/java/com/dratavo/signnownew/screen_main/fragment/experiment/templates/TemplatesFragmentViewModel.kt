package com.dratavo.signnownew.screen_main.fragment.experiment.templates

import androidx.lifecycle.MutableLiveData
import com.dratavo.signnownew.data.FolderTypeResolver
import com.dratavo.signnownew.mvvm.LoadingData
import com.dratavo.signnownew.screen_main.system_folder.SystemFolderSettings
import com.dratavo.signnownew.screen_main.system_folder.SystemFolderViewModel
import com.dratavo.signnownew.utils.helpers.applySchedulersObservable
import com.dratavo.signnownew.utils.helpers.subscribeAndDispose
import com.signnow.android.appliance.R

/**
 * View model for a templates folder; creating a document from a template here always places it in
 * this folder's id.
 */
class TemplatesFragmentViewModel(
        private val folderId: String,
        systemFolderSettings: SystemFolderSettings
) : SystemFolderViewModel(folderId, systemFolderSettings) {

    /**
     * Receives the new document's id once creation succeeds; nothing is posted on failure.
     */
    val documentCreatedLiveData = MutableLiveData<String>()

    /**
     * The loading flag is set on subscribe and cleared in doFinally, so it is reset on success,
     * error or disposal alike.
     */
    fun createDocument(documentName: String, documentId: String) {
        // isTemplate is false, so the result is a plain document, not another template.
        repository.createDocument(documentId, folderId, documentName, isTemplate = false)
                .compose(applySchedulersObservable())
                .doOnSubscribe { loadingLiveData.value = LoadingData(true, R.string.saving) }
                .doFinally { loadingLiveData.value = LoadingData(false) }
                .subscribeAndDispose(
                        onSuccess = {
                            documentCreatedLiveData.value = it.id
                            notifyChanged(FolderTypeResolver.documentsKey)
                        },
                        onError = {
                            handleError(it)
                        }
                )
    }

}
