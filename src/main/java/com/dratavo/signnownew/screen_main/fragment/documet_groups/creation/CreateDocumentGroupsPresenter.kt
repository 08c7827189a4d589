/*
 * Creates a document group from a name and the chosen documents, running the manager call through
 * an IO scheduler and reporting progress, the new group id or an error to the attached view.
 */
package com.dratavo.signnownew.screen_main.fragment.documet_groups.creation

import com.dratavo.signnownew.screen_main.fragment.documet_groups.DocumentGroupsManager
import com.dratavo.signnownew.screen_main.fragment.documet_groups.creation.choose_documents.DocToChoose
import com.signnow.android.appliance.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.koin.core.inject
import signnow.base.sn_base.mvp.BasePresenter

open class CreateDocumentGroupsPresenter : BasePresenter<CreateDocumentGroupsView>() {
    private val manager by inject<DocumentGroupsManager>()

    /**
     * The view may be detached by the time results arrive, so each view call goes through view()?.
     * and is skipped when there is none.
     */
    fun createGroup(name: String, documents: List<DocToChoose>) {
        manage {
            Observable.just(documents)
                .flatMap {
                    manager.createGroup(name, documents)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { view()?.showProgress(R.string.please_wait) }
                .doOnComplete { view()?.hideProgress() }
                .subscribe(
                    { groupId -> view()?.onGroupCreated(groupId) },
                    { error-> errorHandler(error) }
                )
        }
    }
}
