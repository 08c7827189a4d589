/*
 * Unlocks password-protected documents and supplies the list of protected documents, publishing
 * results through two LiveData fields. An unlock emits a document id, which is mapped to its
 * cached local path and the current folder id, then triggers a list reload before the result is
 * posted. Both methods run through the base class's loading-aware subscription helper.
 */
package com.dratavo.signnownew.screen_main.protected_documents

import androidx.lifecycle.MutableLiveData
import com.dratavo.signnownew.data.FolderTypeResolver
import com.dratavo.signnownew.data.repository.ProtectedDocument
import com.dratavo.signnownew.data.repository.ProtectedDocumentsStorage
import com.dratavo.signnownew.mvvm.BaseViewModel
import com.dratavo.signnownew.utils.LocalDocumentsCache
import com.dratavo.signnownew.utils.attachment.ProtectedDocumentUnlocker
import io.reactivex.android.schedulers.AndroidSchedulers
import org.koin.core.inject

class ProtectedDocsViewModel : BaseViewModel() {

    private val storage by inject<ProtectedDocumentsStorage>()
    private val unlocker by inject<ProtectedDocumentUnlocker>()
    private val localDocumentsCache by inject<LocalDocumentsCache>()
    val documents = MutableLiveData<List<ProtectedDocument>>()
    val documentUnlocked = MutableLiveData<UnlockedDocument>()

    fun unlockDocument(protectedDocument: ProtectedDocument, pass: String) {
        subscribeComposeWithLoading(unlocker.unlock(protectedDocument, pass)
            .map { documentId ->
                val docPath = localDocumentsCache.getStoredDocPath(documentId)
                // The folder id is read when each id is mapped, from
                // FolderTypeResolver.DeviceIdProvider, not from the protected document.
                UnlockedDocument(
                    documentId,
                    docPath,
                    FolderTypeResolver.DeviceIdProvider.getFolderId()
                )
            }
            // Refresh the list once a document has been unlocked (from the main thread, where the
            // loading state is set)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { loadDocuments() }, { documentUnlocked.postValue(it) }
        )
    }

    /**
     * Each call starts a new subscription.
     */
    fun loadDocuments() {
        subscribeComposeWithLoading(storage.getProtectedDocuments(), { documents.postValue(it) })
    }
}
