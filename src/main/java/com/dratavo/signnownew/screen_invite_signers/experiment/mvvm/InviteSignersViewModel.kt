/*
 * Backs the invite-signers screen: construction loads the document by id, caches it, asks the item
 * organizer to build the list items and publishes them through showContentLiveData, with the
 * loading indicator shown for the duration. Opening the editor fetches the document again and
 * emits either navigation data or an error message. Role settings and both invite sends read the
 * cached document through the documentName and folderId getters, so they throw if called before
 * the first load has finished. Invites go through InvitesManager, and the outcome is posted to
 * showSuccessfulDialogLiveData or passed to processError.
 */
package com.dratavo.signnownew.screen_invite_signers.experiment.mvvm

import androidx.lifecycle.MutableLiveData
import com.dratavo.signnownew.data.DocumentsStorage
import com.dratavo.signnownew.data.entity.DocumentLocal
import com.dratavo.signnownew.data.entity.UserLocal
import com.dratavo.signnownew.mvvm.BaseViewModel
import com.dratavo.signnownew.mvvm.ErrorMessage
import com.dratavo.signnownew.mvvm.LoadingData
import com.dratavo.signnownew.screen_invite_signers.experiment.InviteSignersItemsOrganizer
import com.dratavo.signnownew.screen_invite_signers.updated.InvitesManager
import com.dratavo.signnownew.screen_invite_signers.updated.items.CCEmailItem
import com.dratavo.signnownew.screen_invite_signers.updated.data.InviteSignersItem
import com.dratavo.signnownew.screen_invite_signers.updated.items.RoleItem
import com.dratavo.signnownew.utils.helpers.applySchedulersObservable
import com.dratavo.signnownew.utils.helpers.applySchedulersSingle
import com.dratavo.signnownew.utils.helpers.subscribeAndDispose
import com.signnow.android.appliance.R
import org.koin.core.inject
import org.koin.core.qualifier.named

class InviteSignersViewModel(
    val documentId: String,
) : BaseViewModel() {
    val openEditorLiveData: MutableLiveData<OpenDocumentForEditingData> = MutableLiveData()
    val openRoleSettingsLiveData: MutableLiveData<OpenRoleSettingsData> = MutableLiveData()
    val showContentLiveData: MutableLiveData<List<InviteSignersItem>> = MutableLiveData()
    val showSuccessfulDialogLiveData: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Assigned only inside the map step of collectItemsAndShowContent; the getters below check
     * isInitialized before reading it.
     */
    private lateinit var document: DocumentLocal
    private val documentName: String
        get() {
            if (!::document.isInitialized) {
                throw RuntimeException("Document has not been retrieved completely")
            }
            return document.name
        }
    /**
     * Throws when the document is not loaded yet or its folderId is null or blank, so both send
     * methods fail before any request is built.
     */
    private val folderId: String
        get() = if (!::document.isInitialized || document.folderId.isNullOrBlank()) {
            throw IllegalArgumentException("Document has not been retrieved completely")
        } else {
            document.folderId!!
        }

    /**
     * Looked up from Koin on every access rather than stored.
     */
    private val userLocal: UserLocal
        get() = getKoin().get()
    private val documentsStorage: DocumentsStorage by inject()
    private val invitesManager: InvitesManager by inject()
    // Resolved from the editor scope, created on first access
    private val itemOrganizer: InviteSignersItemsOrganizer by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().getOrCreateScope("InviteSigners_ID", named("EDITOR_SCOPE_NAME"))
            .get<InviteSignersItemsOrganizer>()
    }

    /**
     * The init block comes after the property declarations, so the injected delegates already
     * exist when the first load runs.
     */
    init {
        collectItemsAndShowContent()
    }

    /**
     * Reads a fresh copy from storage instead of the cached field. It emits only when the file is
     * downloaded and both the path and the folder id are non-null; any other case shows the
     * not-downloaded message.
     */
    fun openEditor() {
        addSubscription {
            documentsStorage.getDocumentById(documentId)
                .compose(applySchedulersSingle())
                .subscribe(
                    { document ->
                        val documentBasePath = document.documentPath
                        val folderId = document.folderId
                        if (document.isFileDownloaded && documentBasePath != null && folderId != null) {
                            openEditorLiveData.value =
                                OpenDocumentForEditingData(documentId, documentBasePath, folderId)
                        } else {
                            notifier.value = ErrorMessage(R.string.document_not_downloaded)
                        }
                    },
                    { processError(it) }
                )
        }
    }

    fun openRoleSettings() {
        openRoleSettingsLiveData.value =
            OpenRoleSettingsData(userLocal.primaryEmail, documentName)
    }

    /**
     * oldValues is passed unchanged to collectItems. The map step refreshes the cached document as
     * a side effect, and flatMap then reads that field. doFinally hides the loader after both
     * success and error.
     */
    fun collectItemsAndShowContent(oldValues: List<InviteSignersItem>? = null) {
        addSubscription {
            documentsStorage.getDocumentById(documentId)
                .map { document = it }
                .flatMap { itemOrganizer.collectItems(document, oldValues) }
                .compose(applySchedulersSingle())
                .doOnSubscribe { loadingState.value = LoadingData(true, R.string.invite_signers_loading_details) }
                .doFinally { loadingState.value = LoadingData(false) }
                .subscribe(
                    { showContentLiveData.value = it },
                    { processError(it) }
                )
        }
    }

    /**
     * Does nothing if [toEmails] is empty
     */
    fun sendFreeFormInvite(
        toEmails: List<String>,
        ccEmails: List<String>,
        subject: String,
        message: String,
    ) {
        // An empty recipient list returns silently, with no loader, request or dialog.
        if (toEmails.isEmpty()) return

        // The folderId getter runs here, before subscription, so an unloaded document throws out
        // of this call rather than reaching processError. The chain uses subscribeAndDispose
        // instead of addSubscription.
        invitesManager.sendFreeFormInvite(
            toEmails,
            ccEmails,
            subject,
            message,
            documentId,
            folderId
        )
            .compose(applySchedulersObservable<DocumentLocal>())
            .doOnSubscribe { loadingState.value = LoadingData(true, R.string.invite_signers_sending_invite) }
            .doFinally { loadingState.value = LoadingData(false) }
            .subscribeAndDispose(
                { showSuccessfulDialogLiveData.value = false },
                { processError(it) }
            )
    }

    /**
     * Unlike the free-form send, there is no guard for an empty roles list, and the same
     * synchronous folderId check applies.
     */
    fun sendInvitesToSigners(
        roles: List<RoleItem>,
        optionalCCEmails: List<String>,
        stepCCEmails: List<CCEmailItem>,
        onCompleteOption: String,
        subject: String,
        message: String,
    ) {
        invitesManager.sendInvitesToSigners(
            roles = roles,
            globalCc = optionalCCEmails,
            stepsCc = stepCCEmails,
            subject = subject,
            message = message,
            onCompleteOption = onCompleteOption,
            documentId = documentId,
            folderId = folderId
        )
            .compose(applySchedulersObservable<Boolean>())
            .doOnSubscribe { loadingState.value = LoadingData(true, R.string.invite_signers_sending_invite) }
            .doFinally { loadingState.value = LoadingData(false) }
            .subscribeAndDispose(
                { showSuccessfulDialogLiveData.value = it },
                { processError(it) }
            )
    }
}
