/*
 * Holds the state of a document picker: a stack of opened folders that tracks navigation depth, a
 * list of selected document ids, and LiveData that pushes the newest opened folder and the
 * selection count. Construction posts a count of zero and opens the starting folder. For a
 * template aim, that folder is looked up asynchronously by template name; for every other aim, the
 * root is pushed at once. openFolder pushes and notifies, while popLastFolderData only pops, so
 * observers read the new top through getCurrentFolder.
 */
package com.dratavo.signnownew.screen_select_documents

import androidx.lifecycle.MutableLiveData
import com.dratavo.signnownew.data.FoldersStorage
import com.dratavo.signnownew.mvvm.BaseViewModel
import com.dratavo.signnownew.screen_move.mvvm.vm.BaseFolderData
import com.dratavo.signnownew.utils.helpers.applySchedulersSingle
import com.dratavo.signnownew.utils.helpers.subscribeAndDispose
import java.util.Stack

class SelectDocumentsActivityViewModel(private val aimOfSelection: SelectDocumentsAim) : BaseViewModel() {

    private val selectedDocumentIds: MutableList<String> = arrayListOf()
    private val openedFoldersHierarchy = Stack<BaseFolderData>()
    private val lastAddedFolderLiveData = MutableLiveData<BaseFolderData>()
    private val selectedDocumentsCountLiveData = MutableLiveData<Int>()
    private val folderStorage by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<FoldersStorage>() }

    var initiallySelectedDocumentIds = emptyList<String>()

    init {
        // Set with value, not postValue, so the first count is 0 before anything observes it;
        // later setters must also run on the main thread.
        selectedDocumentsCountLiveData.value = selectedDocumentIds.size
        openInitialFolder()
    }

    private fun openInitialFolder() {
        // Until the template lookup returns, the stack is empty and getCurrentFolder's peek throws
        // EmptyStackException.
        if (aimOfSelection is SelectDocumentsAim.TemplateAim) {
            folderStorage.getFolderByTemplateName(aimOfSelection.templateName)
                .compose(applySchedulersSingle())
                .subscribeAndDispose(
                    onNext = {
                        openFolder(it.id, it.name)
                    },
                    onError = {
                        processError(it)
                    }
                )
        } else {
            // Every other aim starts at the root folder, pushed synchronously during construction;
            // its id is the one the stored top-level folders name as their parent.
            openFolder(folderStorage.rootFolderId, BaseFolderData.getRoot().folderName)
        }
    }

    fun addDocumentToSelectedList(documentId: String) {
        // Duplicates are kept, so adding the same id twice makes the count 2.
        selectedDocumentIds.add(documentId)
        selectedDocumentsCountLiveData.value = selectedDocumentIds.size
    }

    fun removeDocumentFromSelectedList(documentId: String) {
        // Removes only the first matching entry; an absent id leaves the list as it is but still
        // re-posts the count.
        selectedDocumentIds.remove(documentId)
        selectedDocumentsCountLiveData.value = selectedDocumentIds.size
    }

    fun getCurrentFolder() = openedFoldersHierarchy.peek()

    /**
     * Returns the same mutable list the view model edits, so changes made by a caller skip the
     * count LiveData.
     */
    fun getSelectedDocumentIds() = selectedDocumentIds

    fun getLastAddedFolderLiveData() = lastAddedFolderLiveData

    fun getSelectedDocumentsCountLiveData() = selectedDocumentsCountLiveData

    fun popLastFolderData() {
        // Throws EmptyStackException when nothing is open and posts no LiveData update.
        openedFoldersHierarchy.pop()
    }

    fun openFolder(folderId: String, name: String) {
        val folderData = BaseFolderData(name, folderId)
        openedFoldersHierarchy.push(folderData)
        lastAddedFolderLiveData.value = folderData
    }
}
