/*
 * Creates a document group from selected ids. createGroup loads the local documents for those ids
 * and maps each to a DocumentToCreateGroup. It then hands the list and name to
 * DocumentGroupsManager and posts the returned group id to createdDocumentGroupId for the
 * activity. loadingLiveData shows a please-wait state from subscription until the stream ends, and
 * errors go to processError.
 */
package com.dratavo.signnownew.screen_main.fragment.document_groups_mvvm.create_dg

import androidx.lifecycle.MutableLiveData
import com.dratavo.signnownew.data.entity.DocumentLocal
import com.dratavo.signnownew.mvvm.LoadingData
import com.dratavo.signnownew.screen_create_folder.CreateFolderViewModel
import com.dratavo.signnownew.screen_main.fragment.documet_groups.DocumentGroupsManager
import com.dratavo.signnownew.screen_main.fragment.documet_groups.DocumentToCreateGroup
import com.dratavo.signnownew.utils.helpers.applySchedulersObservable
import com.dratavo.signnownew.utils.helpers.subscribeAndDispose
import com.signnow.android.appliance.R
import io.reactivex.functions.Function
import org.koin.core.inject

class CreateDocumentGroupsActivityViewModel : CreateFolderViewModel() {

    val createdDocumentGroupId = MutableLiveData<String>()

    private val manager by inject<DocumentGroupsManager>()

    override fun initFolder(folderId: String) {
        // do nothing
    }

    fun createGroup(name: String, documentsIds: List<String>) {
        // The loaded list is split into one emission per document, mapped, and gathered back by
        // toList in the same order; an empty id list reaches the manager as an empty list.
        prepareForCreationResourcesFactory().documentsByIds(documentsIds)
                .observable()
                .flattenAsObservable(DocumentLocalListIdentity)
                .map(DocumentLocalToItemMapper)
                .toList()
                .flatMapObservable { list ->
                    manager.createDocumentGroup(name, list)
                }
                .compose(applySchedulersObservable<String>())
                .doOnSubscribe { loadingLiveData.value = LoadingData(isLoading = true, messageRes = R.string.please_wait) }
                .doFinally { loadingLiveData.value = LoadingData(isLoading = false) }
                .subscribeAndDispose(onNext = { createdDocumentGroupId.value = it }, onError = { processError(it) })
    }

    /**
     * An identity function, needed because flattenAsObservable takes a Function returning the
     * Iterable to flatten.
     */
    private object DocumentLocalListIdentity : Function<List<DocumentLocal>, List<DocumentLocal>> {
        override fun apply(t: List<DocumentLocal>): List<DocumentLocal> = t
    }

    /**
     * Only id, name and isTemplate are carried over from each DocumentLocal.
     */
    private object DocumentLocalToItemMapper : Function<DocumentLocal, DocumentToCreateGroup> {
        override fun apply(t: DocumentLocal): DocumentToCreateGroup = with(t) {
            DocumentToCreateGroup(id, name, isTemplate)
        }
    }
}
