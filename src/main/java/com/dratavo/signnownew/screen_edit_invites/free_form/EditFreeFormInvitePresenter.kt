/*
 * Shows the signers invited to one document and lets the user resend or withdraw an invite.
 * Loading reads the stored document by id, parses its JSON and rebuilds the invite list from its
 * requests. The list and folder id then go to the view. The resend and uninvite calls take a row
 * position that indexes into that same list. Each call shows a loading indicator and reloads the
 * list once it succeeds.
 */
package com.dratavo.signnownew.screen_edit_invites.free_form

import com.google.gson.Gson
import com.dratavo.signnownew.data.DocumentsStorage
import com.dratavo.signnownew.data.UserLocalStorage
import com.dratavo.signnownew.data.entity.DocumentLocal
import com.dratavo.signnownew.network.response.Document
import com.dratavo.signnownew.screen_invite_signers.updated.InvitesManager
import com.dratavo.signnownew.utils.helpers.ResourceUtils
import com.dratavo.signnownew.utils.helpers.applySchedulersObservable
import com.dratavo.signnownew.utils.helpers.subscribeAndDispose
import com.signnow.android.appliance.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers
import org.koin.core.inject
import signnow.base.sn_base.mvp.BasePresenter

class EditFreeFormInvitePresenter(private val documentId: String) : BasePresenter<EditFreeFormInviteView>() {
    private val documentStorage by inject<DocumentsStorage>()
    private val gsonParser by inject<Gson>()
    private val userLocalStorage by inject<UserLocalStorage>()
    private val invitesManager by inject<InvitesManager>()

    private lateinit var document: Document
    /**
     * Cleared and refilled on every load. Positions from the view index into it, so the callbacks
     * assume a load has finished first.
     */
    private val inviteItems = mutableListOf<FreeFormInviteItem>()

    fun loadInvitesData(documentId: String) {
        addDisposable {
            documentStorage.getDocumentById(documentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    // Shown when the call subscribes; doFinally hides it after success or error
                    // alike.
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
        // The stored entity keeps the full document as a JSON string, which is parsed here into
        // the network Document type.
        document = gsonParser.fromJson<Document>(doc.jsonData, Document::class.java)
        inviteItems.clear()
        // Null or empty requests leave the list empty, and the view still gets the empty list; two
        // requests give two items in request order.
        document.requests?.takeIf {
            it.isNotEmpty()
        }?.let {
            it.forEach {
                inviteItems.add(FreeFormInviteItem(it.signerEmail, it.id, it.unique_id))
            }
        }

        // A null folder id reaches the view as an empty string.
        view?.showInvites(inviteItems, doc.folderId.orEmpty())
    }

    fun resendInviteClickCallback(position: Int, folderId: String) {
        // The message text is a template filled with the signed-in user's primary email; the !!
        // throws if no local user is stored.
        val text = ResourceUtils.getString(
            R.string.invite_signers_advanced_subject_template, userLocalStorage.getUserLocal()!!.primaryEmail)
        // Only the chosen row's email is sent, with an empty second list and an empty string
        // argument.
        val source = invitesManager.sendFreeFormInvite(
            listOf(inviteItems[position].signerEmail), emptyList(), text, "", documentId, folderId
        ).compose(applySchedulersObservable<DocumentLocal>())
            .doOnSubscribe {
                view?.showLoading(R.string.edit_invites__resending_invite)
            }
            .doFinally(Action { view?.hideLoading() })
        source.subscribeAndDispose({
            view?.showMessage(R.string.free_form_edit_invites_uninvite)
            // Reloads so the list shows the document's new state.
            loadInvitesData(documentId)
        }, {
            handleError(it)
        })
    }

    fun proceedUnInviteSigner(position: Int, folderId: String) {
        // Identifies the signer by uniqueId, not by email.
        invitesManager.uninviteSigner(inviteItems[position].uniqueId, documentId, folderId)
            .compose(applySchedulersObservable<DocumentLocal>())
            .doOnSubscribe {
                view?.showLoading(R.string.edit_invites_uninvite_all_uninviting) }
            .doFinally(Action { view?.hideLoading() }).subscribeAndDispose(
            {
                view?.showMessage(R.string.edit_invites__uninvite_successful)
                loadInvitesData(documentId)
            },
            {
                handleError(it)
            })
    }

}
