/*
 * Builds the Android intents that launch the document editor, the kiosk editor and the kiosk
 * settings screen, and starts them from activities, fragments or views. The three openDocument
 * overloads share one reactive path: ask the password manager whether the document is locked, load
 * the document record and pick an opening mode in defineViewMode, map that mode to an intent
 * through one of the prepare helpers, then, on the main thread, start it directly or only after a
 * password prompt. The other entry points skip the lock check and the lookup and start a fixed
 * intent. Every editor intent carries an integer mode and an EditorParams under the same two extra
 * keys, and failures are routed to handleError.
 */
package com.dratavo.signnownew.screen_main

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import com.dratavo.signnownew.actions.ActionType
import com.dratavo.signnownew.data.DocumentsStorage
import com.dratavo.signnownew.data.FolderTypeResolver
import com.dratavo.signnownew.data.FoldersStorage
import com.dratavo.signnownew.data.entity.UserLocal
import com.dratavo.signnownew.kiosk_mode.KioskSettingsActivity
import com.dratavo.signnownew.kiosk_mode.settings.KioskSettingsContainer
import com.dratavo.signnownew.mvp.BaseViewWithLoading
import com.dratavo.signnownew.mvvm.BaseMVVMFragmentV2
import com.dratavo.signnownew.network.body.GroupWithInvites
import com.dratavo.signnownew.screen_editor.activity.EditorActivity
import com.dratavo.signnownew.screen_editor.params.EditorParams
import com.dratavo.signnownew.screen_kiosk_editor.KioskEditorActivity
import com.dratavo.signnownew.screen_main.fragment.BaseReplaceableFragmentMVVM
import com.dratavo.signnownew.screen_main.system_folder.OpenDocumentData
import com.dratavo.signnownew.screen_main.password_manager.PasswordDocumentManager
import com.dratavo.signnownew.utils.helpers.ResourceUtils
import com.dratavo.signnownew.utils.helpers.applySchedulersObservable
import com.dratavo.signnownew.utils.helpers.isRelease
import com.dratavo.signnownew.utils.helpers.subscribeAndDispose
import com.signnow.android.appliance.R
import app.base.loading.BaseActivityWithLoading
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.koin.core.KoinComponent
import org.koin.core.get
import org.koin.core.inject

/**
 * Holds no per-call state: the password manager comes in through the constructor, the storages and
 * the current user come from Koin, and each open call builds its own pipeline or intent.
 */
class OpenDocumentManager(
    private val passwordManager: PasswordDocumentManager
) : KoinComponent {

    /**
     * Lazily resolved from Koin on first access; defineViewMode reads document records from it.
     */
    private val documentStorage: DocumentsStorage by inject()

    /**
     * Used only for the read-only folder check in defineViewMode.
     */
    private val folderStorage: FoldersStorage by inject()

    /**
     * The getter calls Koin's get() on every access, so the current UserLocal instance is looked
     * up each time it is read.
     */
    private val user: UserLocal
        get() = get()

    /**
     * Routes on data.action. An editable OPEN_IN_EDITOR goes straight to edit mode, with no lock
     * check and no storage lookup, while every other case except KIOSK_MODE goes through
     * openDocument, which does both. openInEditMode takes the path before the folder, and the
     * other two calls take the folder first.
     */
    fun openEditor(view: BaseMVVMFragmentV2<*>, data: OpenDocumentData) {
        when (data.action) {
            ActionType.OPEN_IN_EDITOR -> {
                if (data.canBeEdited)
                    openInEditMode(
                        view,
                        data.documentId,
                        data.filePath,
                        data.folderId
                    )
                else
                    openDocument(
                        view,
                        data.documentId,
                        data.folderId,
                        data.filePath
                    )
            }
            // Kiosk mode opens the settings screen rather than the kiosk editor; openInKioskMode
            // is the call that starts the editor itself.
            ActionType.KIOSK_MODE ->
                openKioskSettings(
                    view,
                    data.documentId,
                    data.folderId,
                    data.filePath
                )
            else -> openDocument(
                view,
                data.documentId,
                data.folderId,
                data.filePath
            )
        }
    }

    /**
     * The Disposable returned by subscribe is not kept, which is the lint check suppressed here;
     * the fragment overloads use subscribeAndDispose instead.
     */
    @SuppressLint("CheckResult")
    fun openDocument(
        activity: BaseActivityWithLoading,
        documentId: String,
        folderId: String,
        documentPath: String,
        restoringSession: Boolean = false,
        documentName: String? = null,
        documentGroupInfo: GroupWithInvites? = null
    ) {
        // The lock state is paired with the result of the mode lookup. The subscriber reads it
        // from the emitted value to decide whether a password prompt comes first. With several
        // emissions, each one carries its own lock state.
        passwordManager.isDocumentLocked(documentId)
            .flatMapSingle { locked -> defineViewMode(documentId, documentGroupInfo).map { mode -> locked to mode } }
            .map { (locked, mode) ->
                locked to when (mode) {
                    // Mode 0 here calls the helper without restoringSession, so it uses the
                    // default false; only the else branch passes the caller's value to the same
                    // helper.
                    0 -> {
                        prepareDefaultOpeningIntent(
                            documentId,
                            folderId,
                            documentPath
                        )
                    }
                    // View-only mode; this helper takes the path first, then the id and the
                    // folder.
                    1 -> {
                        prepareViewModeIntent(documentPath, documentId, folderId)
                    }
                    // Edit mode with the helper's default start mode of 0.
                    2 -> {
                        prepareEditModeIntent(
                            documentId,
                            documentPath,
                            folderId
                        )
                    }
                    // A new document is described by its path alone; the id and folder arguments
                    // are not used.
                    3 -> {
                        prepareNewDocumentIntent(documentPath)
                    }
                    // Mode 4 is the only branch that forwards documentName, together with
                    // restoringSession.
                    4 -> {
                        prepareViewFromGroup(
                            documentId,
                            folderId,
                            documentPath,
                            restoringSession,
                            documentName
                        )
                    }
                    else -> {
                        // defineViewMode emits only 0 to 4 or fails, so with the current rules
                        // this branch is never reached.
                        prepareDefaultOpeningIntent(
                            documentId,
                            folderId,
                            documentPath,
                            restoringSession
                        )
                    }
                }
            }
            .compose(applySchedulersObservable())
            .subscribe({ (locked, intent) ->
                if (locked) {
                    // The editor start is deferred into the callback handed to requestPassword, so
                    // it runs only if the password manager invokes it.
                    passwordManager.requestPassword(activity) {
                        activity?.startActivityForResult(90, intent)
                    }
                } else {
                    // Uses request code 90, the same as the locked branch, so the caller gets the
                    // same code either way.
                    activity?.startActivityForResult(90, intent)
                }
            }, { throwable ->
                throwable.printStackTrace()
                // Any failure in the lock check, the storage lookup or the "Undefined view mode"
                // case ends here; the trace is printed before the user sees a message.
                handleError(throwable, activity)
            })
    }

    /**
     * Starts the kiosk editor right away, with no lock check or mode lookup, and without asking
     * for a result.
     */
    fun openInKioskMode(
        context: Context,
        documentId: String,
        folderId: String,
        documentPath: String,
        kioskSettings: KioskSettingsContainer,
        restoringSession: Boolean = false
    ) {
        context.startActivity(
            prepareKioskEditorIntent(
                documentId,
                folderId,
                documentPath,
                kioskSettings,
                restoringSession
            )
        )
    }

    /**
     * Same pipeline as the activity overload, with the threading set explicitly (work on the io
     * scheduler, result on the main thread) and the subscription handled by subscribeAndDispose.
     */
    fun openDocument(
        view: BaseReplaceableFragmentMVVM,
        documentId: String,
        folderId: String,
        documentPath: String,
        restoringSession: Boolean = false,
        documentName: String? = null,
        documentGroupInfo: GroupWithInvites? = null
    ) {
        passwordManager.isDocumentLocked(documentId)
            .flatMapSingle { locked -> defineViewMode(documentId, documentGroupInfo).map { mode -> locked to mode } }
            .map { (locked, mode) ->
                locked to when (mode) {
                    0 -> {
                        prepareDefaultOpeningIntent(
                            documentId,
                            folderId,
                            documentPath
                        )
                    }
                    1 -> {
                        prepareViewModeIntent(documentPath, documentId, folderId)
                    }
                    2 -> {
                        prepareEditModeIntent(
                            documentId,
                            documentPath,
                            folderId
                        )
                    }
                    3 -> {
                        prepareNewDocumentIntent(documentPath)
                    }
                    4 -> {
                        prepareViewFromGroup(
                            documentId,
                            folderId,
                            documentPath,
                            restoringSession,
                            documentName
                        )
                    }
                    else -> {
                        prepareDefaultOpeningIntent(
                            documentId,
                            folderId,
                            documentPath,
                            restoringSession
                        )
                    }
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeAndDispose({ (locked, intent) ->
                if (locked) {
                    // The prompt is tied to the fragment, and the start again waits for the
                    // password callback.
                    passwordManager.requestPassword(view) {
                        view.startActivityForResult(90, intent)
                    }
                } else {
                    view.startActivityForResult(90, intent)
                }
            }, { throwable ->
                throwable.printStackTrace()
                // The fragment is passed to handleError as the view that shows the message.
                handleError(throwable, view)
            })
    }

    /**
     * Same pipeline for BaseMVVMFragmentV2; openEditor reaches this overload for its non-edit
     * cases.
     */
    fun openDocument(
        view: BaseMVVMFragmentV2<*>,
        documentId: String,
        folderId: String,
        documentPath: String,
        restoringSession: Boolean = false,
        documentName: String? = null,
        documentGroupInfo: GroupWithInvites? = null
    ) {
        passwordManager.isDocumentLocked(documentId)
            .flatMapSingle { locked -> defineViewMode(documentId, documentGroupInfo).map { mode -> locked to mode } }
            .map { (locked, mode) ->
                locked to when (mode) {
                    0 -> {
                        prepareDefaultOpeningIntent(
                            documentId,
                            folderId,
                            documentPath
                        )
                    }
                    1 -> {
                        prepareViewModeIntent(documentPath, documentId, folderId)
                    }
                    2 -> {
                        prepareEditModeIntent(
                            documentId,
                            documentPath,
                            folderId
                        )
                    }
                    3 -> {
                        prepareNewDocumentIntent(documentPath)
                    }
                    4 -> {
                        prepareViewFromGroup(
                            documentId,
                            folderId,
                            documentPath,
                            restoringSession,
                            documentName
                        )
                    }
                    else -> {
                        prepareDefaultOpeningIntent(
                            documentId,
                            folderId,
                            documentPath,
                            restoringSession
                        )
                    }
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeAndDispose({ (locked, intent) ->
                if (locked) {
                    // Locked documents open only through the password callback, as in the other
                    // overloads.
                    passwordManager.requestPassword(view) {
                        view.startActivityForResult(90, intent)
                    }
                } else {
                    view.startActivityForResult(90, intent)
                }
            }, { throwable ->
                throwable.printStackTrace()
                handleError(throwable, view)
            })
    }

    /**
     * Always opens in default mode 0, with no lock check and no storage lookup, so
     * defineViewMode's rules do not apply to deep links.
     */
    fun openDocumentViaDeepLink(
        activity: Activity,
        documentId: String,
        folderId: String,
        documentPath: String,
        tempUser: Boolean
    ) {
        val intent = prepareDefaultOpeningIntent(documentId, folderId, documentPath)
            .apply {
                // The temp-user flag is written in both cases, so the editor always finds the
                // extra.
                putExtra("extra temp user", tempUser)

                // For a temporary user, NEW_TASK together with CLEAR_TASK makes the editor the
                // root of a fresh task, and the screens that were open before are cleared.
                if (tempUser) {
                    addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_CLEAR_TASK
                    )
                }
            }

        // Started without a result, so nothing returns to this activity when the editor closes.
        activity.startActivity(intent)
    }

    /**
     * Uses the platform argument order (intent, then code) with request code 5949; the fragment
     * overload below uses code 1000, so result handlers must check the matching code.
     */
    fun openNewDocument(view: Activity, newDocumentPath: String) {
        view.startActivityForResult(prepareNewDocumentIntent(newDocumentPath), 5949)
    }

    /**
     * This startActivityForResult takes the code first, like the calls in the openDocument
     * pipelines.
     */
    fun openNewDocument(fragment: BaseMVVMFragmentV2<*>, newDocumentPath: String) {
        fragment.startActivityForResult(1000, prepareNewDocumentIntent(newDocumentPath))
    }

    /**
     * The edit-mode overloads skip the password check and defineViewMode; startMode goes into the
     * intent, and all three use request code 3999.
     */
    fun openInEditMode(
        view: BaseViewWithLoading,
        documentId: String,
        documentPath: String,
        folderId: String,
        startMode: Int = 0
    ) {
        view.startActivityForResult(
            3999,
            prepareEditModeIntent(documentId, documentPath, folderId, startMode)
        )
    }

    fun openInEditMode(
        fragment: BaseReplaceableFragmentMVVM,
        documentId: String,
        documentPath: String,
        folderId: String,
        startMode: Int = 0
    ) {
        fragment.startActivityForResult(
            3999,
            prepareEditModeIntent(documentId, documentPath, folderId, startMode)
        )
    }

    fun openInEditMode(
        activity: BaseActivityWithLoading,
        documentId: String,
        documentPath: String,
        folderId: String,
        startMode: Int = 0
    ) {
        activity.startActivityForResult(
            3999,
            prepareEditModeIntent(documentId, documentPath, folderId, startMode)
        )
    }

    /**
     * Opens view-only mode directly and starts it without waiting for a result.
     */
    fun openInOnlyViewMode(
        view: BaseViewWithLoading,
        documentPath: String,
        documentId: String,
        folderId: String
    ) {
        view.startActivity(prepareViewModeIntent(documentPath, documentId, folderId))
    }

    /**
     * Both kiosk settings overloads start the settings screen without a result and do no lock
     * check.
     */
    fun openKioskSettings(
        view: BaseViewWithLoading,
        documentId: String,
        folderId: String,
        documentPath: String,
        restoringSession: Boolean = false
    ) {
        view.startActivity(
            prepareKioskSettingsIntent(documentId, folderId, documentPath, restoringSession)
        )
    }

    fun openKioskSettings(
        fragment: BaseReplaceableFragmentMVVM,
        documentId: String,
        folderId: String,
        documentPath: String,
        restoringSession: Boolean = false
    ) {
        fragment.startActivity(
            prepareKioskSettingsIntent(documentId, folderId, documentPath, restoringSession)
        )
    }

    /**
     * Resolves how the document is opened: 0 default, 1 view only, 2 edit mode,
     * 3 new document, 4 document from a group without invites.
     */
    private fun defineViewMode(documentId: String, documentGroupInfo: GroupWithInvites?): Single<Int> {
        return documentStorage.getDocumentById(documentId)
            .map {
                // Ownership is an exact, case-sensitive string comparison of the owner email with
                // the current user's primary email.
                val isOwner = it.ownerEmail == user.primaryEmail
                when {
                    // Group members with group info whose invites are null get mode 4. If
                    // documentGroupInfo itself is null, neither group branch matches and
                    // evaluation moves on to the folder rules.
                    it.isInvolvedInDocumentGroup && documentGroupInfo != null && documentGroupInfo.intives == null -> 4
                    // A non-null invites value implies group info was supplied, and such documents
                    // open view-only.
                    it.isInvolvedInDocumentGroup && documentGroupInfo?.intives != null -> 1
                    // The non-null check comes first in the &&, so isReadOnlyFolder is only called
                    // once a folder id is present. Documents in the device folder or in a
                    // read-only folder open view-only.
                    it.folderId != null && (it.folderId == FolderTypeResolver.DeviceIdProvider.getFolderId() ||
                        folderStorage.isReadOnlyFolder(it.folderId!!)) ->
                        1
                    it.signingStatus == "Signed" && !it.hasFields && isOwner -> 0
                    it.signingStatus == "Signed" && isOwner -> 0
                    it.signingStatus == "Signed" && !isOwner -> 0
                    it.signingStatus == "Waiting for others" && !isOwner -> 0
                    it.signingStatus == "Waiting for others" && isOwner -> 0
                    it.signingStatus == "Waiting for me" && !isOwner -> 0
                    it.signingStatus == "Waiting for me" && isOwner -> 0
                    // Templates open in default mode once none of the rules above have matched.
                    it.isTemplate -> 0
                    // An owner with no fields gets edit mode. On the next line, a non-owner
                    // without fields or an owner with fields gets 0, which leaves a non-owner with
                    // fields to the else branch; its exception ends in handleError.
                    !it.hasFields && isOwner -> 2
                    (!it.hasFields && !isOwner) || (it.hasFields && isOwner) -> 0
                    else -> throw (RuntimeException("Undefined view mode"))
                }
            }
    }

    /**
     * Does nothing when the view is null. Non-release builds show a toast with the exception's
     * localized message appended, while release builds show only the generic message.
     */
    private fun handleError(throwable: Throwable, view: BaseViewWithLoading?) {
        view?.let {
            if (!isRelease()) {
                it.showToast(
                    ResourceUtils.getString(R.string.cannot_open_document) + " " + throwable.localizedMessage
                )
            } else {
                it.showMessage(R.string.cannot_open_document)
            }
        }
    }

    /**
     * Mode 0 intent; its Context comes from Koin, and only this helper and the two kiosk ones
     * forward restoringSession to EditorParams.
     */
    private fun prepareDefaultOpeningIntent(
        documentId: String,
        folderId: String,
        documentPath: String,
        restoringSession: Boolean = false
    ): Intent {
        val params = EditorParams(documentId, folderId, documentPath, restoringSession = restoringSession)
        return Intent(get<Context>(), EditorActivity::class.java)
            .putExtra("alsnklef76", 0)
            .putExtra("fvnsvkmls", params)
    }

    /**
     * Carries the same mode and params extras as the default intent, plus the kiosk settings under
     * a third key.
     */
    private fun prepareKioskEditorIntent(
        documentId: String,
        folderId: String,
        documentPath: String,
        kioskSettings: KioskSettingsContainer,
        restoringSession: Boolean = false
    ): Intent {
        val params = EditorParams(documentId, folderId, documentPath, restoringSession = restoringSession)
        return Intent(get<Context>(), KioskEditorActivity::class.java)
            .putExtra("alsnklef76", 0)
            .putExtra("fvnsvkmls", params)
            .putExtra("asdfr4", kioskSettings)
    }

    /**
     * Targets the kiosk settings screen but still writes mode 0 and the params under the editor's
     * keys.
     */
    private fun prepareKioskSettingsIntent(
        documentId: String,
        folderId: String,
        documentPath: String,
        restoringSession: Boolean = false
    ): Intent {
        val params = EditorParams(documentId, folderId, documentPath, restoringSession = restoringSession)
        return Intent(get<Context>(), KioskSettingsActivity::class.java)
            .putExtra("alsnklef76", 0)
            .putExtra("fvnsvkmls", params)
    }

    /**
     * The only helper that puts a document name into EditorParams; it passes name and
     * restoringSession positionally and takes its Context from ResourceUtils rather than Koin.
     */
    private fun prepareViewFromGroup(
        documentId: String,
        folderId: String,
        documentPath: String,
        restoringSession: Boolean = false,
        documentName: String?
    ): Intent {
        val params = EditorParams(
            documentId,
            folderId,
            documentPath,
            documentName,
            restoringSession
        )
        return Intent(ResourceUtils.getAppContext(), EditorActivity::class.java)
            .putExtra("alsnklef76", 4)
            .putExtra("fvnsvkmls", params)
    }

    /**
     * Only documentPath is named, so every other EditorParams field keeps its default.
     */
    private fun prepareNewDocumentIntent(newDocumentPath: String): Intent {
        val params = EditorParams(
            documentPath = newDocumentPath
        )
        return Intent(ResourceUtils.getAppContext(), EditorActivity::class.java)
            .putExtra("alsnklef76", 3)
            .putExtra("fvnsvkmls", params)
    }

    /**
     * The parameter order (path, id, folder) differs from the EditorParams order (id, folder,
     * path); the body reorders them.
     */
    private fun prepareViewModeIntent(
        documentPath: String,
        documentId: String,
        folderId: String
    ): Intent {
        val params = EditorParams(
            documentId,
            folderId,
            documentPath
        )
        return Intent(ResourceUtils.getAppContext(), EditorActivity::class.java)
            .putExtra("alsnklef76", 1)
            .putExtra("fvnsvkmls", params)
    }

    /**
     * The only intent that also carries a start mode, under "extra_activity_start_mode"; the
     * default of 0 is used unless an openInEditMode caller passes another value.
     */
    private fun prepareEditModeIntent(
        documentId: String,
        documentPath: String,
        folderId: String,
        startMode: Int = 0
    ): Intent {
        val params = EditorParams(
            documentId,
            folderId,
            documentPath
        )
        return Intent(get<Context>(), EditorActivity::class.java)
            .putExtra("alsnklef76", 2)
            .putExtra("fvnsvkmls", params)
            .putExtra("extra_activity_start_mode", startMode)
    }
}
