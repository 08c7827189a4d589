/*
 * Drives the change-invite screen: it receives an invite, gathers expiry, reminder and
 * authentication settings into a lazily built Signer, then replaces the signer or resends the
 * invite and closes the view on success. One of the two setters must run before anything touches
 * signer, because the lazy Signer reads the lateinit inviteItem. Plain invites go through
 * ApiHelper as delete group, send invite, unlock and then sync. Group invites go through
 * DocumentGroupsManager, and loading is shown around each call.
 */
package com.dratavo.signnownew.screen_edit_invites.replace_signer

import com.dratavo.signnownew.data.repository.SyncRepository
import com.dratavo.signnownew.network.ApiHelper
import com.dratavo.signnownew.screen_edit_invites.RoleInviteItem
import com.dratavo.signnownew.screen_invite_signers.model.AdvancedOptionsRoleItem.AuthenticationType
import com.dratavo.signnownew.screen_invite_signers.model.Signer
import com.dratavo.signnownew.screen_main.fragment.documet_groups.DocumentGroupsManager
import com.dratavo.signnownew.screen_main.fragment.documet_groups.pojos.DocumentGroupInviteUpdate
import com.dratavo.signnownew.utils.PhoneNumberFormatter
import com.signnow.android.appliance.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.koin.core.inject
import signnow.base.sn_base.mvp.BasePresenter

class ChangeInviteDataPresenter : BasePresenter<ReplaceSignerView>() {
    /**
     * Reading this before either setter has run throws UninitializedPropertyAccessException.
     */
    private lateinit var inviteItem: RoleInviteItem
    /**
     * Selects the branch in replaceSigner and is set to true only by
     * setInviteItemFromDocumentGroup.
     */
    private var isFromDocumentGroup = false
    private var documentGroupUpdate: DocumentGroupInviteUpdate? = null
    private val apiHelper: ApiHelper by inject()
    private val syncRepository: SyncRepository by inject()
    private val documentGroupManager: DocumentGroupsManager by inject()
    /**
     * Built on first access from inviteItem as it is then, with order 0 and 30 expiration days. A
     * later setter call does not change an already built signer.
     */
    private val signer: Signer by lazy {
        Signer(
                inviteItem.email,
                inviteItem.role,
                inviteItem.roleId,
                order = 0,
                expirationDays = 30).apply { documentId = inviteItem.documentId }
    }

    /**
     * Stores the value without checking reminderMaxValue; only updateExpireDays clamps the
     * reminder.
     */
    fun updateReminderDays(days: Int) {
        signer.reminder = days
        mView?.onSignerSelected(days)
    }

    fun setInviteItem(inviteItem: RoleInviteItem) {
        this.inviteItem = inviteItem
    }

    fun setInviteItemFromDocumentGroup(item: RoleInviteItem, update: DocumentGroupInviteUpdate) {
        inviteItem = item
        documentGroupUpdate = update
        isFromDocumentGroup = true
    }

    /**
     * Example: days=10 gives reminderMaxValue 9; a reminder of 12 satisfies 10 <= 12, so it
     * becomes 9 and the view is told, while a reminder of 5 stays. Returns null when no view is
     * attached.
     */
    fun updateExpireDays(days: Int): Unit? {
        signer.expirationDays = days
        signer.reminderMaxValue = signer.expirationDays - 1
        if (signer.expirationDays <= signer.reminder) {
            signer.reminder = signer.reminderMaxValue
            mView?.onSignerSelected(signer.reminder)
        }
        return mView?.onSignerMoved(days, signer.reminderMaxValue)
    }

    /**
     * true clears the password, false clears the phone number.
     */
    fun clearPassInput(isCall: Boolean) {
        when (isCall) {
            true -> signer.password = ""
            else -> signer.phone = ""
        }
    }

    fun replaceSigner(
            email: String,
            authTypeEnum: AuthenticationType,
            passInput: String,
            allowDelegation: Boolean,
            documentFolderId: String,
            documentId: String) {
        // With empty passInput this leaves any earlier authentication settings on the signer
        // unchanged.
        setPassInputValue(passInput, authTypeEnum)
        // Delegation is sent as the string flag "1" or "0".
        signer.reassign = if (allowDelegation) "1" else "0"
        signer.email = email

        if (isFromDocumentGroup) {
            // If no update was stored, nothing runs and no loading is shown.
            documentGroupUpdate?.let { update ->
                runAsync {
                    documentGroupManager.replaceSigner(update, signer)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnSubscribe { mView?.showLoadingRes(R.string.please_wait) }
                            .doFinally { mView?.hideLoading() }
                            .subscribe(
                                    { mView?.onCloseRequested() },
                                    { handleError(it) }
                            )
                }
            }
        } else {
            runAsync {
                // Each step starts only after the previous one emits, so a failure in any step
                // skips the rest and goes to handleError. inviteItem.groupId and documentId must
                // be non-null here, because !! throws otherwise.
                apiHelper.deleteGroup(inviteItem.groupId!!)
                        .flatMap { apiHelper.sendInvite(signer) }
                        .flatMap { apiHelper.unlockDocument(inviteItem.documentId!!) }
                        .flatMap { syncRepository.syncDocument(documentId, documentFolderId, true) }
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe { mView?.showLoadingRes(R.string.edit_invites_changing_expiration) }
                        .doFinally { mView?.hideLoading() }
                        .subscribe(
                                { mView?.onCloseRequested() },
                                { handleError(it) }
                        )
            }
        }
    }

    /** Sends the invite's e-mail again (the invite stays as it is), then syncs the document. */
    fun resendInvite(documentFolderId: String, documentId: String) {
        runAsync {
            // groupId is passed as it is, even if null.
            apiHelper.resendInvite(inviteItem.groupId)
                    .flatMap { syncRepository.syncDocument(documentId, documentFolderId, true) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { mView?.showLoadingRes(R.string.please_wait) }
                    .doFinally { mView?.hideLoading() }
                    .subscribe(
                            { mView?.onCloseRequested() },
                            { handleError(it) }
                    )
        }
    }

    private fun setPassInputValue(passInput: String, authType: AuthenticationType) {
        // Empty input leaves the authentication type, method, password and phone as they were.
        if (passInput.isNotEmpty()) {
            when (authType) {
                AuthenticationType.PASS -> {
                    signer.authenticationType = AuthenticationType.PASS.type
                    signer.password = passInput
                }
                AuthenticationType.CALL -> {
                    signer.authenticationType = AuthenticationType.CALL.type
                    signer.authenticationMethod = "phone_call"
                    // phone numbers are sent with the +1 country code
                    signer.phone = "+1" + PhoneNumberFormatter.stripFormatting(passInput)
                }
                AuthenticationType.SMS -> {
                    signer.authenticationType = AuthenticationType.SMS.type
                    signer.authenticationMethod = "sms"
                    // Uses the same "+1" prefix as the CALL branch, with only the method string
                    // and type differing.
                    signer.phone = "+1" + PhoneNumberFormatter.stripFormatting(passInput)
                }
                // Sets nothing, so the authentication type stays at its previous value.
                AuthenticationType.NONE -> {}
            }
        }
    }
}
