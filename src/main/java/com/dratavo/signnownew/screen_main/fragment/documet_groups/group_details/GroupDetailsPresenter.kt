/*
 * Drives a document group details screen: it loads a group and its invite through the manager,
 * keeps the result in groupWithInvites, and later invite actions read their group and invite ids
 * from that field. Each network call runs on the io scheduler, delivers to the main thread, shows
 * progress from subscription until it finishes, routes failures to handleError and is registered
 * with addDisposable. loadGroup must succeed before cancelInvite, resendInvite or
 * startUpdateInviteFlow do anything, because they return silently while the ids are null. It also
 * downloads a group document before opening it, and filters group documents down to those found in
 * local storage.
 */
package com.dratavo.signnownew.screen_main.fragment.documet_groups.group_details

import android.annotation.SuppressLint
import android.content.Intent
import androidx.room.EmptyResultSetException
import com.dratavo.signnownew.data.DocumentsStorage
import com.dratavo.signnownew.data.FoldersStorage
import com.dratavo.signnownew.data.repository.SyncRepository
import com.dratavo.signnownew.network.body.Action
import com.dratavo.signnownew.network.body.DocumentForSingleGroup
import com.dratavo.signnownew.network.body.GroupWithInvites
import com.dratavo.signnownew.screen_main.fragment.documet_groups.DocumentGroupsManager
import com.dratavo.signnownew.screen_main.fragment.documet_groups.pojos.DocumentGroupInviteUpdate
import com.dratavo.signnownew.utils.LocalDocumentsCache
import com.signnow.android.appliance.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.koin.core.inject
import signnow.base.sn_base.mvp.BasePresenter

class GroupDetailsPresenter : BasePresenter<GroupDetailsView>() {
    private val manager: DocumentGroupsManager by inject()
    private val folderSrotage: FoldersStorage by inject()
    private val localDocumentsCache: LocalDocumentsCache by inject()
    private val documentStorage: DocumentsStorage by inject()
    private val syncRepository: SyncRepository by inject()

    /**
     * Null until loadGroup succeeds; only loadGroup and a successful cancelInvite replace it.
     */
    private var groupWithInvites: GroupWithInvites? = null

    fun isInviteFulfilled() = groupWithInvites?.intives?.status == "fulfilled"

    fun isInviteSent() = groupWithInvites?.intives?.status == "pending"

    /**
     * Before any load this returns true while the two status checks return false, because a null
     * groupWithInvites yields a null invite.
     */
    fun isNoInviteSetup() = groupWithInvites?.intives == null

    @SuppressLint("CheckResult")
    fun cancelInvite() {
        val groupID = groupWithInvites?.group?.id
        val inviteID = groupWithInvites?.intives?.id

        // If either id is missing, the call is skipped with no progress shown and no error
        // reported.
        if (groupID != null && inviteID != null) {
            addDisposable {
                manager.cancelInvite(groupID, inviteID)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { view?.showProgress(R.string.please_wait) }
                    .doFinally { view?.hideProgress() }
                    .subscribe({
                        // The group returned by the server replaces the cached one, so the status
                        // checks reflect the cancellation.
                        groupWithInvites = it
                        view?.showGroupDetails(it)
                    }) {
                        handleError(it)
                    }
            }
        }
    }

    @SuppressLint("CheckResult")
    fun resendInvite(email: String) {
        val groupID = groupWithInvites?.group?.id
        val inviteID = groupWithInvites?.intives?.id

        if (groupID != null && inviteID != null) {
            addDisposable {
                manager.resendInvite(groupID, inviteID, email)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { view?.showProgress(R.string.please_wait) }
                    .doFinally { view?.hideProgress() }
                    .subscribe(
                        {},
                        { handleError(it) }
                    )
            }
        }
    }

    /**
     * Loads the group whose id is passed in the intent extras
     */
    fun loadData(intent: Intent) {
        val extras = intent.extras

        // Without the key nothing is loaded and no error is shown.
        if (extras != null && extras.containsKey("GROUP_ID_KEY")) {
            val inviteDetails = intent.getStringExtra("GROUP_ID_KEY")

            loadGroup(inviteDetails)
        }
    }

    @SuppressLint("CheckResult")
    fun loadGroup(groupId: String) {
        addDisposable {
            manager.loadGroup(groupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { view?.showProgress(R.string.please_wait) }
                .doFinally { view?.hideProgress() }
                .subscribe({
                    groupWithInvites = it

                    view?.showGroupDetails(it)

                }, {
                    handleError(it)
                })
        }
    }

    fun openDoc(doc: DocumentForSingleGroup) {
        val documentId = doc.id
        val folderId = folderSrotage.getCurrentFolderId()
        if (documentId != null) {
            // The path is looked up before the download starts and is passed unchanged to the
            // view.
            val localPath = localDocumentsCache.getStoredDocPath(documentId)
            // The file is downloaded first, and only then is its local path handed to the editor.
            addDisposable {
                syncRepository.downloadDocument(documentId, folderId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { view?.showProgress(R.string.please_wait) }
                    .doFinally { view?.hideProgress() }
                    .subscribe({
                        // If the result does not report the document as downloaded, nothing opens
                        // and no error is shown; a null name becomes an empty string.
                        if (it.getDownloaded()) view?.openDocument(documentId, folderId, localPath, doc.documentName ?: "")
                    }, { handleError(it) })
            }
        }
    }

    @SuppressLint("CheckResult")
    fun findExistingInDBDocuments(
        documents: List<DocumentForSingleGroup>,
        callback: (List<DocumentForSingleGroup>) -> Unit) {

        // Working on a copy leaves the caller's list untouched and avoids removing from the list
        // being iterated.
        val existingDoc = arrayListOf<DocumentForSingleGroup>().apply { addAll(documents) }

        addDisposable {
            Observable.just(documents)
                .map { list ->
                    // Documents that are not stored locally are dropped from the result
                    for (item in list) {
                        try {
                            // The returned document is discarded; only the exception matters.
                            // Items with a null id are kept. For example, ids [a, null, b] with b
                            // missing from storage give [a, null].
                            item.id?.let { documentStorage.getDocument(it) }
                        } catch (e: EmptyResultSetException) {
                            // Any other exception ends the stream in handleError, and the callback
                            // is not called.
                            existingDoc.remove(item)
                        }
                    }
                    existingDoc
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ callback(it) }, { handleError(it) })
        }
    }

    fun startUpdateInviteFlow(action: Action, isReplaceSigner: Boolean) {
        val groupID = groupWithInvites?.group?.id
        val inviteID = groupWithInvites?.intives?.id
        // The first step whose actions include the action is chosen. For example, with steps s1
        // [sign] and s2 [view, sign], action sign gives s1.
        val stepID = groupWithInvites?.intives?.steps?.firstOrNull {
            it.actions?.contains(action) == true }?.id

        // If no step offers the action, nothing happens.
        if (groupID != null && inviteID != null && stepID != null) {
            val update = DocumentGroupInviteUpdate(
                groupID,
                inviteID,
                stepID,
                action,
                isReplaceSigner
            )

            // No request is made here; the update is handed to the view to continue the flow.
            view?.openUpdateInviteActivity(update)
        }
    }
}
