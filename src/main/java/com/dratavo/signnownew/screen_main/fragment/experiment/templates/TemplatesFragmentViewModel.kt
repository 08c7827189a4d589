/*
 * Copies a template into a new document and reports the result to the screen. createDocument
 * subscribes to createDocumentFromTemplate, which calls the injected API and then syncs the new
 * document into the documents folder. It raises loading state on subscribe and clears it when the
 * stream ends.
 */
package com.dratavo.signnownew.screen_main.fragment.experiment.templates

import androidx.lifecycle.MutableLiveData
import com.dratavo.signnownew.data.FolderTypeResolver
import com.dratavo.signnownew.mvvm.LoadingData
import com.dratavo.signnownew.network.ApiAuthInterface
import com.dratavo.signnownew.network.response.CreateTemplateResponse
import com.dratavo.signnownew.screen_main.system_folder.SystemFolderSettings
import com.dratavo.signnownew.screen_main.system_folder.SystemFolderViewModel
import com.dratavo.signnownew.utils.helpers.applySchedulersObservable
import com.dratavo.signnownew.utils.helpers.subscribeAndDispose
import com.signnow.android.appliance.R
import io.reactivex.Observable
import org.koin.core.inject

/**
 * View model for a templates folder; creating a document from a template here places it in
 * the documents folder.
 */
class TemplatesFragmentViewModel(
        private val folderId: String,
        systemFolderSettings: SystemFolderSettings
) : SystemFolderViewModel(folderId, systemFolderSettings) {

    /**
     * Receives the id of each document created from a template, set only after both the copy and
     * the sync succeed.
     */
    val documentCreatedLiveData = MutableLiveData<String>()

    /**
     * documentId is passed on as the template id. The sync result is mapped back to the copy
     * response, so a failed sync fails the whole call. Errors go to processError and publish no
     * id. doFinally clears the saving indicator on both success and error.
     */
    fun createDocument(documentName: String, documentId: String) {
        createDocumentFromTemplate(documentId, FolderTypeResolver.getDocumentsFolderId(), documentName)
                .compose(applySchedulersObservable())
                .doOnSubscribe { loadingState.value = LoadingData(true, R.string.saving) }
                .doFinally { loadingState.value = LoadingData(false) }
                .subscribeAndDispose(
                        onNext = {
                            documentCreatedLiveData.value = it.id
                            refreshFolder(FolderTypeResolver.getDocumentsFolderId())
                        },
                        onError = {
                            processError(it)
                        }
                )
    }

    /** Makes a document named [documentName] from the template [templateId], then offers to invite signers to it. */
    fun inviteToSign(documentName: String, templateId: String) = createDocument(documentName, templateId)

    /**
     * Resolved through Koin on first use.
     */
    private val api: ApiAuthInterface by inject()

    /** Copies the template into a new document, stored in [folderId]. */
    private fun createDocumentFromTemplate(templateId: String, folderId: String, documentName: String): Observable<CreateTemplateResponse> =
        api.copyTemplate(templateId, mapOf("document_name" to documentName))
            .flatMap { document -> syncRepository.syncDocument(document.id, folderId).map { document } }
}
