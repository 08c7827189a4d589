package com.dratavo.signnownew.screen_create_folder

import androidx.lifecycle.MutableLiveData
import com.dratavo.signnownew.data.FoldersStorage
import com.dratavo.signnownew.data.FolderTypeResolver
import com.dratavo.signnownew.data.dao.DocumentDao
import com.dratavo.signnownew.data.entity.DocumentLocal
import com.dratavo.signnownew.data.repository.SyncRepository
import com.dratavo.signnownew.mvvm.BaseViewModel
import com.dratavo.signnownew.utils.FolderType
import com.dratavo.signnownew.utils.helpers.applySchedulersObservable
import com.signnow.android.appliance.R
import io.reactivex.Observable
import io.reactivex.Single
import org.koin.core.inject

/**
 * Creates a folder in [folderId] and moves the chosen documents into it.
 */
open class CreateFolderViewModel : BaseViewModel() {

    private val syncRepository: SyncRepository by inject()
    private val foldersStorage: FoldersStorage by inject()
    private val documentDao: DocumentDao by inject()

    /** The chosen documents, as the grid shows them. */
    val documents = MutableLiveData<List<SelectedDocumentDTO>>()

    /** The name of the folder the new one goes into. */
    val folderName = MutableLiveData<String>()

    /** Set once the folder is created. */
    val toast = MutableLiveData<String>()

    /** The type of the folder the new one goes into; Documents until [folderId] is set. */
    internal var currentFolder: FolderType = FolderType.DOCUMENTS
        private set

    var folderId: String = FolderTypeResolver.getDocumentsFolderId()
        set(value) {
            field = value
            initFolder(value)
        }

    open fun initFolder(folderId: String) {
        val folder = foldersStorage.getFolder(folderId) ?: return
        folderName.value = folder.name
        currentFolder = FolderTypeResolver.resolveFolderType(folderId) ?: FolderType.DOCUMENTS
    }

    fun addDocuments(documentIds: List<String>) {
        addSubscription {
            prepareForCreationResourcesFactory().documentsByIds(documentIds).observable()
                .map { list -> list.map { SelectedDocumentDTO(it.id, it.mediumThumbnail) } }
                .toObservable()
                .compose(applySchedulersObservable())
                .subscribe({ documents.value = it }, { processError(it) })
        }
    }

    fun create(name: String, documentIds: List<String>) {
        addSubscription {
            syncRepository.createFolder(name, folderId)
                .flatMap { newFolderId ->
                    if (documentIds.isEmpty()) Observable.just(Unit)
                    else syncRepository.moveDocuments(newFolderId, documentIds)
                }
                .compose(applySchedulersObservable())
                .doOnSubscribe { showLoading(R.string.please_wait) }
                .doFinally { dismissLoading() }
                .subscribe({ toast.value = name }, { processError(it) })
        }
    }

    /**
     * Reads the documents chosen for the new folder or group.
     */
    protected fun prepareForCreationResourcesFactory() = CreationResources(documentDao)

    class CreationResources(private val documentDao: DocumentDao) {
        fun documentsByIds(documentIds: List<String>) = DocumentsQuery(documentDao.getDocumentsByIds(documentIds))
    }

    class DocumentsQuery(private val query: Single<List<DocumentLocal>>) {
        fun observable(): Single<List<DocumentLocal>> = query
    }
}
