/*
 * Drives the multisignature screen by calling the repository for one signature kind, fixed by
 * isInitial, and publishing each result to LiveData that the screen observes. Create, update and
 * make-default calls each reload the affected model through getSignatureModel, map it, and push it
 * to an added or changed stream. Delete publishes only the id. Paging sets isInLoading while a
 * request runs and sets couldLoadMore from the page count, so callers can hold back further page
 * requests.
 */
package com.dratavo.signnownew.screen_multisignature

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.dratavo.signnownew.data.entity.MultisignatureModel
import com.dratavo.signnownew.data.repository.signature.MultisignatureRepository
import com.dratavo.signnownew.mvvm.BaseViewModel
import io.reactivex.Observable
import io.reactivex.functions.Function
import org.koin.core.inject

class MultisignatureViewModel(private val isInitial: Boolean): BaseViewModel() {

    private val repo: MultisignatureRepository by inject()
    private val mapper: SignatureContentMapper by inject()

    val multisignatureData: MediatorLiveData<List<MultisignatureContent>> = MediatorLiveData()
    val multisignatureAdded: MutableLiveData<MultisignatureContent.SignatureContent> =
            MutableLiveData()
    val multisignatureChanged: MutableLiveData<MultisignatureContent.SignatureContent> = MutableLiveData()
    val multisignatureError: MutableLiveData<String> = MutableLiveData()
    val multisignatureRemoved: MutableLiveData<String> = MutableLiveData()

    var isInLoading = false
    var couldLoadMore = true

    fun createSignature(id: String) {
        subscribeComposeWithLoading(
                repo.createSignature(isInitial, id)
                        // Fall back to the given id if the request fails
                        .onErrorResumeNext(Function<Throwable, Observable<String>> { Observable.just(id) })
                        .flatMap { repo.getSignatureModel(it, isInitial) },
                {
                    // The model is reloaded and announced as added whether the create returned an
                    // id or fell back to the given one.
                    multisignatureAdded.value = mapper.map(it)
                }
        )
    }

    fun updateSignature(id: String) {
        subscribeComposeWithLoading(
            repo.updateSignature(isInitial, id)
                .flatMap { repo.getSignatureModel(it, isInitial) },
            {
                multisignatureChanged.value = mapper.map(it)
            }
        )
    }

    fun getSignatures(page: Int) {
        subscribeCompose(
                repo.getSignatures(page, isInitial)
                        .doOnNext { couldLoadMore = it.totalCountOfPages > page + 1 }
                        .doOnSubscribe { isInLoading = true }
                        .doFinally { isInLoading = false },
                {
                    // Each loaded page replaces the published list value; pages are not merged
                    // here.
                    multisignatureData.value = mapToAdapter(it.signaturesOnCurrentPage)
                }
        )
    }

    /**
     * This isInitial parameter shadows the constructor's, so the call clears whichever kind the
     * caller names, not necessarily this view model's.
     */
    fun clearLocalData(isInitial: Boolean, dataClearedCallback: () -> Unit) {
        subscribeCompose(
                repo.clearLocalData(isInitial),
                doAfterObserve = { dataClearedCallback() }
        )
    }

    private fun mapToAdapter(list: List<MultisignatureModel>): List<MultisignatureContent> {
        // Supplies the repository's current default-signature flag to the mapper along with the
        // models.
        return mapper.transform(list, repo.hasDefaultSignature())
    }

    fun makeSignatureDefault(id: String) {
        subscribeComposeWithLoading(
                repo.makeSignatureDefault(isInitial, id)
                        .flatMap {
                            // Reloads by the requested id and ignores the value emitted by
                            // makeSignatureDefault.
                            repo.getSignatureModel(id, isInitial)
                        },
                {
                    multisignatureChanged.value = mapper.map(it)
                }
        )
    }

    fun deleteSignature(id: String) {
        subscribeComposeWithLoading(
                repo.deleteSignature(isInitial, id),
                {
                    // Only the id is published, since no model is reloaded after a delete.
                    multisignatureRemoved.value = id
                }
        )
    }
}
