/*
 * Loads one folder of a team member's content as soon as it is constructed and publishes it
 * through state inherited from SnContentViewModel. The init block asks the manager for a combined
 * list of folders and documents. Each emission is written to docList. loadingState carries a
 * please-wait flag from subscription until completion, and errors are passed to processError.
 */
package com.dratavo.signnownew.screen_main.fragment.experiment.teams.team_member_documents

import androidx.annotation.StringRes
import com.dratavo.signnownew.mvvm.LoadingData
import com.dratavo.signnownew.screen_main.fragment.experiment.base.SnContentViewModel
import com.dratavo.signnownew.utils.LocalDocumentsCache
import com.dratavo.signnownew.utils.helpers.applySchedulersObservable
import com.dratavo.signnownew.utils.helpers.subscribeAndDispose
import com.signnow.android.appliance.R
import org.koin.core.inject

class MemberDocumentsViewModel(
    private val memberId: String,
    private val memberEmail: String,
    private val folderId: String
) : SnContentViewModel(folderId) {

    /**
     * Resolved through Koin on first access, which happens during construction in the init block.
     */
    private val teamMemberDocumentsManager : TeamMemberDocumentsManager by inject()
    private val localDocumentsCache : LocalDocumentsCache by inject()

    init {
        loadMemberDocuments()
    }

    private fun loadMemberDocuments() {

        val observable = teamMemberDocumentsManager.getDocuments(memberId, folderId, memberEmail)

        observable.compose(applySchedulersObservable())
            .doOnSubscribe {
                // Runs at subscription, so the progress flag is set before any result arrives.
                showProgressMessage(R.string.please_wait)
            }
            .doOnComplete {
                // Per RxJava semantics this runs only on normal completion, not after onError.
                onLoadFinished()
            }
            .subscribeAndDispose(
                onNext = {
                    docList.value = it
                },
                onError = {
                    showErrorMessage(it)
                }
            )

    }

    private fun showProgressMessage(@StringRes message: Int) {
        loadingState.value = LoadingData(true, message)
    }

    private fun onLoadFinished() {
        loadingState.value = LoadingData(false)
    }

    private fun showErrorMessage(error: Throwable) {
        processError(error)
    }

}
