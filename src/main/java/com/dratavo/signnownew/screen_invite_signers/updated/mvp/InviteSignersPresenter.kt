/*
 * Keeps the document id, folder id, on-complete option and last e-mail subject and message of the
 * screen between calls. loadDocument or saveSigners must run first: showItems reads the document,
 * records its folder, reads its roles and builds the rows, and the send methods use the ids set
 * there. Invites go out through InvitesManager, either free form or per role. Each request runs on
 * the io scheduler and answers on the main thread, where showItems and send wrap it in a loading
 * dialog.
 */
package com.dratavo.signnownew.screen_invite_signers.updated.mvp

import com.dratavo.signnownew.data.DocumentsStorage
import com.dratavo.signnownew.data.RoleStorage
import com.dratavo.signnownew.data.UserLocalStorage
import com.dratavo.signnownew.data.entity.RoleLocal
import com.dratavo.signnownew.data.entity.DocumentLocal
import com.dratavo.signnownew.screen_invite_signers.model.AdvancedOptionsOnCompletionItem
import com.dratavo.signnownew.screen_invite_signers.updated.InvitesManager
import com.dratavo.signnownew.screen_invite_signers.updated.data.InviteSignersItem
import com.dratavo.signnownew.screen_invite_signers.updated.items.AdvancedOptionsItem
import com.dratavo.signnownew.screen_invite_signers.updated.items.CCEmailItem
import com.dratavo.signnownew.screen_invite_signers.updated.items.InvitesCCEmailsItem
import com.dratavo.signnownew.screen_invite_signers.updated.items.InvitesEmailDataItem
import com.dratavo.signnownew.screen_invite_signers.updated.items.RoleItem
import com.dratavo.signnownew.screen_invite_signers.updated.items.SigningStepItem
import com.dratavo.signnownew.utils.LocalDocumentsCache
import com.signnow.android.appliance.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.koin.core.inject
import signnow.base.sn_base.mvp.BasePresenter

/**
 * Presenter of the (original) invite signers screen: lists the signers of a document and sends
 * the invites, free form when the document has no roles, per role otherwise.
 */
class InviteSignersPresenter : BasePresenter<InviteSignersView>() {
    private val documentsStorage: DocumentsStorage by inject()
    private val invitesManager: InvitesManager by inject()
    private val localDocumentsCache: LocalDocumentsCache by inject()
    private val roleStorage: RoleStorage by inject()
    private val userLocalStorage: UserLocalStorage by inject()

    /**
     * Set by loadDocument or saveSigners and read by every later request.
     */
    private var documentId = ""
    /**
     * Filled in once the document is read; the sends use it for the sync.
     */
    private var folderId = ""
    /**
     * Sent with a role invite; the screen changes it through setCompletionOption.
     */
    private var completionOption = AdvancedOptionsOnCompletionItem.EMAIL_DOC_AND_ANY_ATTACHMENTS_TO_ALL_PARTIES
    private var emailSubject = ""
    private var emailMessage = ""
    /**
     * The "to" chip row of a document without roles, kept so the CC overload of sendInvites can
     * read its e-mails.
     */
    private var toEmails: InvitesCCEmailsItem? = null

    fun loadDocument(documentId: String) {
        this.documentId = documentId
        showItems(null)
    }

    /** Loads the document again (e.g. after its fields were edited), keeping the signers entered. */
    fun saveSigners(documentId: String, signers: List<InviteSignersItem>) {
        // The signers passed in are used only to carry over the e-mails already entered for roles.
        this.documentId = documentId
        showItems(signers)
    }

    private fun showItems(oldValues: List<InviteSignersItem>?) {
        addDisposable {
            documentsStorage.getDocumentById(documentId)
                .flatMap { document ->
                    folderId = document.folderId.orEmpty()
                    // Roles are read by the document's own id, after folderId has been recorded.
                    roleStorage.getRoles(document.id)
                }
                .map { roles -> buildItems(roles, oldValues.orEmpty().filterIsInstance<RoleItem>()) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { view?.showLoading(R.string.invite_signers_loading_details) }
                .doFinally { view?.hideLoading() }
                .subscribe({ view?.displayItems(it) }, { handleError(it) })
        }
    }

    /**
     * A document without roles gets the "to" e-mail chips; one with roles gets each signing step
     * with its roles (keeping the e-mails already entered for them) and the advanced options.
     * Both end with the CC chips and the e-mail subject and message.
     */
    private fun buildItems(roles: List<RoleLocal>, oldRoles: List<RoleItem>): List<InviteSignersItem> {
        // This may be null when no user is stored, and is passed to the chip and e-mail rows as
        // is.
        val userEmail = userLocalStorage.getUserLocal()?.primaryEmail
        val items = mutableListOf<InviteSignersItem>()
        if (roles.isEmpty()) {
            // The adapter uses this title to tell the "to" chip from the CC chip.
            items.add(InvitesCCEmailsItem(R.string.invites_to_emails_title, R.string.invites_input_screen_title_to, userEmail).also { toEmails = it })
        } else {
            // Each role's step is its signingOrder read as a number, or 1 when it isn't one; for
            // example "2" gives step 2.
            roles.forEachIndexed { index, role ->
                val step = role.signingOrder.toIntOrNull() ?: 1
                // The e-mail a role already had is found by role id, and a role with none gets
                // "none".
                val old = oldRoles.firstOrNull { it.role.id == role.id }
                items.add(RoleItem(role, fulfiller = old?.fulfiller ?: "none", signingStep = step, roleIndex = index))
            }
            // Adds one header per distinct step, in first-seen order; the adapter sorts them into
            // place.
            items.filterIsInstance<RoleItem>().map { it.signingStep }.distinct().forEach { step ->
                items.add(SigningStepItem(step, step > 1))
            }
            items.add(AdvancedOptionsItem(false))
        }
        // The CC chip and the subject and message rows are added in both cases.
        items.add(InvitesCCEmailsItem(R.string.invites_cc_emails_hint, R.string.invites_cc_emails_hint, userEmail))
        items.add(InvitesEmailDataItem(R.string.invite_signers_advanced_subject_template, userEmail))
        return items
    }

    /**
     * Reads the document once and hands it to callback on the main thread.
     */
    fun loadDocumentLocal(callback: (DocumentLocal) -> Unit) {
        addDisposable {
            documentsStorage.getDocumentById(documentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ callback(it) }, { handleError(it) })
        }
    }

    fun getDocumentPath(): String = localDocumentsCache.getStoredDocPath(documentId)

    fun getCompletionOption(): String = completionOption

    fun setCompletionOption(option: String) {
        completionOption = option
    }

    fun getEmailSubject(): String = emailSubject

    fun getEmailMessage(): String = emailMessage

    /** Invites without CC: free form to [emails] when there are no roles, else to each role. */
    fun sendInvites(emails: List<String>, roleItems: List<RoleItem>, subject: String, message: String) {
        // Kept so getEmailSubject and getEmailMessage can return them.
        emailSubject = subject
        emailMessage = message
        if (roleItems.isEmpty()) {
            sendFreeForm(emails, emptyList(), subject, message)
        } else {
            sendToRoles(roleItems, emptyList(), emptyList(), subject, message)
        }
    }

    /**
     * Invites with the CC [emails]: free form to the "to" e-mails when there are no roles, else to
     * each role with the CC of each step ([options]).
     */
    fun sendInvites(emails: List<String>, roleItems: List<RoleItem>, options: List<CCEmailItem>, emailData: Pair<String, String>) {
        emailSubject = emailData.first
        emailMessage = emailData.second
        if (roleItems.isEmpty()) {
            // Here emails is the CC list. The recipients come from the kept "to" chip, and there
            // are none if it was never built.
            sendFreeForm(toEmails?.emails.orEmpty(), emails, emailData.first, emailData.second)
        } else {
            sendToRoles(roleItems, emails, options, emailData.first, emailData.second)
        }
    }

    private fun sendFreeForm(to: List<String>, cc: List<String>, subject: String, message: String) {
        // With no recipients no request is made.
        if (to.isEmpty()) return
        // Free form invites have no on-complete option, so the success dialog always gets false.
        send(invitesManager.sendFreeFormInvite(to, cc, subject, message, documentId, folderId).map { false })
    }

    private fun sendToRoles(roles: List<RoleItem>, cc: List<String>, stepsCc: List<CCEmailItem>, subject: String, message: String) {
        // completionOption is read at the moment of sending.
        send(invitesManager.sendInvitesToSigners(roles, cc, stepsCc, subject, message, completionOption, documentId, folderId))
    }

    /**
     * All sends share the same loading text. On success, the flag goes to showSuccessfulDialog; on
     * error, handleError runs.
     */
    private fun send(source: Observable<Boolean>) {
        addDisposable {
            source.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { view?.showLoading(R.string.invite_signers_sending_invite) }
                .doFinally { view?.hideLoading() }
                .subscribe({ view?.showSuccessfulDialog(it) }, { handleError(it) })
        }
    }
}
