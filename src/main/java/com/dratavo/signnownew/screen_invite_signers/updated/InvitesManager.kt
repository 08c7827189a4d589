/*
 * Wraps the invite requests for one document as Rx chains. Each public method makes its API calls
 * in order, passes every response through ApiResponseMapper, and then has SyncRepository sync the
 * document into its folder before answering. The free form and cancel paths answer with the
 * document read back from DocumentsStorage after the sync. The role path answers with a flag taken
 * from the on-complete option. Nothing is kept between calls, so the caller passes the document
 * and folder ids every time.
 */
package com.dratavo.signnownew.screen_invite_signers.updated

import com.dratavo.signnownew.data.DocumentsStorage
import com.dratavo.signnownew.data.UserLocalStorage
import com.dratavo.signnownew.data.entity.DocumentLocal
import com.dratavo.signnownew.data.repository.SyncRepository
import com.dratavo.signnownew.network.ApiAuthInterface
import com.dratavo.signnownew.network.ApiResponseMapper
import com.dratavo.signnownew.network.body.invites.FreeFormInvitesBody
import com.dratavo.signnownew.screen_invite_signers.advanced_options.SignerMapper
import com.dratavo.signnownew.screen_invite_signers.model.AdvancedOptionsOnCompletionItem
import com.dratavo.signnownew.screen_invite_signers.model.InviteSignersBodyWithoutOnComplete
import com.dratavo.signnownew.screen_invite_signers.updated.items.CCEmailItem
import com.dratavo.signnownew.screen_invite_signers.updated.items.RoleItem
import io.reactivex.Observable
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * Sends and cancels the invites of a document; each call ends with the document synced again.
 */
class InvitesManager : KoinComponent {
    /**
     * Koin resolves these injected fields on first use, not when the manager is built.
     */
    private val api: ApiAuthInterface by inject()
    private val syncRepository: SyncRepository by inject()
    private val userLocalStorage: UserLocalStorage by inject()

    private val documentsStorage: DocumentsStorage by inject()

    /**
     * A missing stored user or primary email gives an empty sender instead of null.
     */
    private fun userEmail(): String = userLocalStorage.getUserLocal()?.primaryEmail.orEmpty()

    /** The document as the sync stored it. */
    private fun storedDocument(documentId: String): Observable<DocumentLocal> =
        documentsStorage.getDocumentById(documentId).toObservable()

    /**
     * concatMap sends the requests one at a time, in list order. toList holds back the sync until
     * every request has answered, so a single sync covers all of them. An empty list still syncs
     * and still returns the stored document.
     */
    fun sendFreeFormInvite(
        toEmails: List<String>,
        ccEmails: List<String>,
        subject: String,
        message: String,
        documentId: String,
        folderId: String
    ): Observable<DocumentLocal> =
        // A free form invite names one signer, so each e-mail gets its own.
        Observable.fromIterable(toEmails)
            .concatMap { email ->
                api.sendSignInviteForDocumentWithId(
                    documentId,
                    FreeFormInvitesBody(to = email, from = userEmail(), cc = ccEmails, subject = subject, message = message)
                )
            }
            .flatMap(ApiResponseMapper)
            .toList()
            .flatMapObservable { syncRepository.syncDocument(documentId, folderId, true) }
            .flatMap { storedDocument(documentId) }

    /** Cancels the free form invite [inviteId]. */
    fun uninviteSigner(inviteId: String, documentId: String, folderId: String): Observable<DocumentLocal> =
        api.cancelSignInviteWithId(inviteId)
            .flatMap(ApiResponseMapper)
            .flatMap { syncRepository.syncDocument(documentId, folderId, true) }
            .flatMap { storedDocument(documentId) }

    /**
     * Stores the on-complete option, sends the role invite and syncs the document. Answers whether
     * the option is not to email the document.
     */
    fun sendInvitesToSigners(
        roles: List<RoleItem>,
        globalCc: List<String>,
        stepsCc: List<CCEmailItem>,
        subject: String,
        message: String,
        onCompleteOption: String,
        documentId: String,
        folderId: String
    ): Observable<Boolean> {
        // SignerMapper turns the roles into the "to" entries; the on-complete option is not part
        // of this body.
        val body = InviteSignersBodyWithoutOnComplete(
            to = SignerMapper().toSigners(roles),
            from = userEmail(),
            cc = globalCc,
            ccStep = stepsCc,
            subject = subject,
            message = message
        )
        // The settings request goes first, and the invite only follows its mapped response, so an
        // error there ends the chain before any invite is sent. The answer is true only for
        // DO_NOT_EMAIL_DOCUMENT_OR_ANY_ATTACHMENTS and is emitted once per sync emission.
        return api.sendInviteSettings(documentId, onCompleteOption, onCompleteOption)
            .flatMap(ApiResponseMapper)
            .flatMap { api.sendSingleInviteForDocument(documentId, body) }
            .flatMap(ApiResponseMapper)
            .flatMap { syncRepository.syncDocument(documentId, folderId, true) }
            .map { onCompleteOption == AdvancedOptionsOnCompletionItem.DO_NOT_EMAIL_DOCUMENT_OR_ANY_ATTACHMENTS }
    }
}
