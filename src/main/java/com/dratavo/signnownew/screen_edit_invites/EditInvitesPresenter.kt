/*
 * Loads a document's role invites from local storage and turns them into list items; it can also
 * cancel all of the document's invites on the server. loadInvites must run first: it stores the
 * document id at once and the folder id once the local document arrives, and uninviteAll reuses
 * both. Both chains work on the io scheduler and deliver on the main thread. Each shows a loading
 * message on subscribe and hides it when the stream ends, whether it succeeded or failed; errors
 * go to handleError.
 */
package com.dratavo.signnownew.screen_edit_invites

import com.google.gson.Gson
import com.dratavo.signnownew.data.DocumentsStorage
import com.dratavo.signnownew.data.UserLocalStorage
import com.dratavo.signnownew.data.entity.DocumentLocal
import com.dratavo.signnownew.data.entity.UserLocal
import com.dratavo.signnownew.data.repository.SyncRepository
import com.dratavo.signnownew.network.ApiAuthInterface
import com.dratavo.signnownew.network.ApiResponseMapper
import com.dratavo.signnownew.network.response.Document
import com.dratavo.signnownew.screen_edit_invites.replace_signer.EditInvitesItem
import com.signnow.android.appliance.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers
import org.koin.core.inject
import signnow.base.sn_base.mvp.BasePresenter

/**
 * Presenter of [EditInvitesActivity]: lists the role invites of a document and uninvites them all.
 */
class EditInvitesPresenter : BasePresenter<EditInvitesView>() {
    private val documentStorage by inject<DocumentsStorage>()
    private val gsonParser by inject<Gson>()
    private val userLocalStorage by inject<UserLocalStorage>()
    private val api by inject<ApiAuthInterface>()
    private val syncRepository by inject<SyncRepository>()

    /**
     * Both stay empty until loadInvites. folderId is filled only after the document has been read.
     */
    private var documentId = ""
    private var folderId = ""

    /**
     * Throws when no local user is stored, because of the !!.
     */
    val user: UserLocal
        get() = userLocalStorage.getUserLocal()!!

    fun loadInvites(documentId: String) {
        this.documentId = documentId
        addDisposable {
            documentStorage.getDocumentById(documentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    view?.showLoading(R.string.invite_signers_loading_details)
                }.doFinally(Action {
                    view?.hideLoading()
                }).subscribe({
                    processDocumentData(it)
                }, {
                    handleError(it)
                })
        }
    }

    private fun processDocumentData(doc: DocumentLocal) {
        // The local record keeps the server document as JSON in jsonData; parsing it gives the
        // field invites.
        val document = gsonParser.fromJson<Document>(doc.jsonData, Document::class.java)
        folderId = doc.folderId.orEmpty()
        // A document with no field invites gives an empty list. The mapper is not given the
        // document id, so each item gets it here.
        val items = InviteMapper().mapInvites(document.fieldInvites.orEmpty(), folderId)
            .onEach { it.documentId = documentId }
        view?.showInvitesList(items.toMutableList<EditInvitesItem>(), folderId, doc.ownerEmail.orEmpty())
    }

    /** Cancels every invite of the document, syncs it and leaves the screen. */
    fun uninviteAll() {
        addDisposable {
            // The sync runs only after the uninvite response passes ApiResponseMapper. The screen
            // closes only after both succeed; a failure in either stops the chain.
            api.ininviteAllSigners(documentId)
                .flatMap(ApiResponseMapper)
                .flatMap { syncRepository.syncDocument(documentId, folderId, true) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    view?.showLoading(R.string.edit_invites_uninvite_all_uninviting)
                }.doFinally(Action {
                    view?.hideLoading()
                }).subscribe({
                    view?.goBack()
                }, {
                    handleError(it)
                })
        }
    }

    /**
     * The server API here has no call that changes an invite's expiration, so nothing is sent.
     */
    fun changeExpirationDate(item: RoleInviteItem) {
    }
}
