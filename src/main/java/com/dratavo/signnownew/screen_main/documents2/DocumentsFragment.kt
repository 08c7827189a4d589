/*
 * Runs the documents folder screen on top of SystemFolderFragment and routes row actions, the
 * add-document sheet and cloud import to FileListViewModel or to other screens. A user choice in a
 * sheet reaches a callback lambda. That lambda either starts an activity with a request code,
 * requests a permission whose granted-callback carries on, or calls the view model directly.
 * Finished screens come back through onActivityResult, which dispatches by request code to a list
 * refresh or a view-model import. The shared permissionRequester holds one
 * permissionGrantedCallback, so each flow assigns its own callback just before calling
 * requestPermission. View-model events are observed from onViewCreated, and cloud download events
 * arrive over EventBus while the fragment is registered.
 */
package com.dratavo.signnownew.screen_main.documents2

import android.Manifest.permission.CAMERA
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.dratavo.signnownew.Features
import com.dratavo.signnownew.actions.ActionItem
import com.dratavo.signnownew.actions.ActionType
import com.dratavo.signnownew.actions.ContentActionNew
import com.dratavo.signnownew.app.config.flags.AppConfig
import com.dratavo.signnownew.app.events.ActionWithTemplateEvent
import com.dratavo.signnownew.app.events.AddDocumentEventNewSheet
import com.dratavo.signnownew.app.o.Analytics
import com.dratavo.signnownew.clouds.dto.CloudDTO
import com.dratavo.signnownew.data.FolderTypeResolver
import com.dratavo.signnownew.mvvm.observe
import com.dratavo.signnownew.screen_create_folder.CreateFolderIntents
import com.dratavo.signnownew.screen_edit_invites.EditInvitesIntents
import com.dratavo.signnownew.screen_edit_invites.free_form.EditFreeFormInviteIntents
import com.dratavo.signnownew.screen_editor.activity.DocumentEditor
import com.dratavo.signnownew.screen_email_via_signnow.newIntent as newEmailViaSignnowIntent
import com.dratavo.signnownew.prefs.UserSettingsPreferences
import com.dratavo.signnownew.screen_file_picker.FilePickerIntents
import com.dratavo.signnownew.screen_history.HistoryIntents
import com.dratavo.signnownew.screen_invite_signers.updated.InviteSignersIntents
import com.dratavo.signnownew.screen_main.DocumentContent
import com.dratavo.signnownew.screen_main.GuideAction
import com.dratavo.signnownew.screen_main.mvvm.MainActivityMVVM
import com.dratavo.signnownew.screen_merge_documents.ChooseDocumentForMergingNavigator
import com.dratavo.signnownew.screen_move.mvvm.ItemsToMove
import com.dratavo.signnownew.screen_move.mvvm.MoveActivityIntents
import com.dratavo.signnownew.screen_move.mvvm.vm.MoveArgs
import com.dratavo.signnownew.screen_select_documents.SelectDocumentsAim
import com.dratavo.signnownew.screen_select_documents.SelectDocumentsIntents
import com.dratavo.signnownew.screen_main.system_folder.GetDocumentsMode as DocumentsMode
import com.dratavo.signnownew.screen_main.system_folder.OpenDocumentData
import com.dratavo.signnownew.screen_main.system_folder.SystemFolderFragment
import com.dratavo.signnownew.screen_main.system_folder.SystemFolderSettings
import com.dratavo.signnownew.screen_main.fragment.experiment.base.refreshData
import com.dratavo.signnownew.screen_upgrade.openUpgradeScreen
import com.dratavo.signnownew.utils.DocumentFromCameraHelper
import com.dratavo.signnownew.utils.FolderType
import com.dratavo.signnownew.utils.attachment.DocumentImportManager
import com.dratavo.signnownew.utils.cameraIntent
import com.dratavo.signnownew.utils.helpers.KeyboardUtils
import com.dratavo.signnownew.utils.importFile
import com.dratavo.signnownew.view.actionsheet.DefaultSortSettingsHolder
import com.dratavo.signnownew.view.actionsheet.SortSettingDto
import com.dratavo.signnownew.view.dialogues.singning_link.SigningLinkDialog
import app.base.loading.BaseActivityWithLoading
import com.signnow.android.appliance.R
import de.greenrobot.event.EventBus
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Declared open so subclasses can replace hooks such as createAddActionCallback while keeping the
 * result handling and document opening.
 */
open class DocumentsFragment : SystemFolderFragment<FileListViewModel>() {

    /**
     * Resolved lazily through Koin on first use, which happens in onViewCreated.
     */
    private val eventBus: EventBus by inject()

    companion object {
        // isSearchMode defaults to false, so newInstance(folderId) builds a normal sorted listing;
        // a null folder is stored as a null string argument.
        fun newInstance(folder: String?, isSearchMode: Boolean = false) = DocumentsFragment().apply {
            arguments = Bundle().apply {
                putString("args_folder_id", folder)
                putBoolean("IS_SEARCH_MODE", isSearchMode)
            }

        }
    }

    override val folderType: FolderType = FolderType.DOCUMENTS

    // Search mode uses the base filter setup, otherwise documents are sorted by the current settings
    override val loadDocsMode: DocumentsMode
        get() = if (systemFolderSettings.isSearchMode) searchMode else DocumentsMode.SortMode(sortSettings)

    /**
     * Every row action is logged with the document's template flag before dispatch. Any ActionType
     * without a branch here throws IllegalArgumentException, so a new action added to the document
     * sheet needs a branch.
     */
    override fun documentActionCallback(): (ActionItem, DocumentContent) -> Unit = { actionItem, details ->
        Analytics.sendEvent(ActionWithTemplateEvent(actionItem), mapOf(Analytics.isTemplate to details.isTemplate))
        val action = actionItem.action
        when (action) {
            ActionType.SIGN_DOCUMENT,
            ActionType.SIGN_TEMPLATE -> {
                // Only an expired invite that waits for this user gets the sign dialog:
                // waitingForMe=true and expired=true shows the dialog; if either is false, the
                // document opens for signing.
                if (details.isWaitingForMe() && details.signingInviteExpired) {
                    // The safe cast passes null when the host activity is not a
                    // BaseActivityWithLoading.
                    documentExporter.showSignDialog(activity as? BaseActivityWithLoading, details)
                } else {
                    openDocument(details, action)
                }
            }
            ActionType.VIEW_DOCUMENT -> openDocument(details, action)
            // A null context passes a null intent to startActivityForResult. The document (with
            // its roles, which the invite screen reads) is downloaded first, as opening does.
            ActionType.INVITE_TO_SIGN -> vm.downloadDocument(details) {
                // Request code 1112 is in the refresh group of onActivityResult, so sending
                // invites reloads the list.
                startActivityForResult(context?.let { InviteSignersIntents.buildIntent(it, details.id) }, 1112)
            }
            // The user setting is read through Koin on each tap, so a change takes effect without
            // recreating the fragment.
            ActionType.EMAIL_TO_COPY -> if (get<UserSettingsPreferences>().isEmailViaSignnowEnabled) {
                startActivity(context?.let { newEmailViaSignnowIntent(it, details.id) })
            } else vm.sendToEmail(details)
            ActionType.HISTORY -> {
                startActivity(context?.run {
                    HistoryIntents.createIntent(this, details.id)
                })
            }
            // Moves one document, passing the documents root id from FolderTypeResolver as the
            // source folder; the result uses 1111, which refreshes the list.
            ActionType.MOVE -> {
                startActivityForResult(context?.run {
                    MoveActivityIntents.createIntent(
                            this, FolderTypeResolver.getDocumentsFolderId(), ItemsToMove(contentItems = listOf(details.id), args = MoveArgs.Empty())
                    )
                }, 1111)
            }
            ActionType.INVITES -> openEditInvites(details)
            // The file must be downloaded before export; the storage permission request and the
            // export picker follow in checkPermissionAndSaveToDevice.
            ActionType.DOWNLOAD -> {
                vm.downloadDocument(details) {
                    checkPermissionAndSaveToDevice(details)
                }
            }
            ActionType.SHARE -> vm.shareDocuments(listOf(details))
            // Archiving reuses the move screen with the current folderId as source and the archive
            // folder as the fourth argument, under the same 1111 code as MOVE.
            ActionType.ARCHIVE -> {
                startActivityForResult(context?.run {
                    MoveActivityIntents.createIntent(
                            this,
                            folderId,
                            ItemsToMove(contentItems = listOf(details.id),
                            args = MoveArgs.Empty()),
                            FolderTypeResolver.getArchiveFolderId())
                }, 1111)
            }
            ActionType.MAKE_TEMPLATE -> {
                // The name typed into the dialog is passed as the lambda argument to
                // vm.makeTemplate together with the document id.
                val dialog = documentExporter.showTemplateNameDialog(details) {
                    vm.makeTemplate(details.id, it)
                }
                KeyboardUtils.showDialog(this@DocumentsFragment, dialog, "Template")
            }
            ActionType.RENAME -> renameDocument(details)
            ActionType.DUPLICATE -> duplicateDocument(details)
            ActionType.OPEN_IN_EDITOR -> openDocument(details, action)
            ActionType.DELETE -> deleteDocuments(listOf(details))
            ActionType.SIGNING_LINK -> {
                val signingLinkDialog = SigningLinkDialog.newInstance(details.id)
                signingLinkDialog.show(childFragmentManager, "SigningLink")
            }
            ActionType.PRINT -> {
                vm.printDocument(details)
            }
            // Without the kiosk feature, the upgrade screen opens with 7512. That code has no
            // branch of its own in onActivityResult and only reaches the camera check in the else
            // branch.
            ActionType.KIOSK_MODE -> {
                if (Features.KIOSK_MODE.isFeatureAvailable()) {
                    openDocument(details, action)
                } else {
                    startActivityForResult(context?.openUpgradeScreen(), 7512)
                }
            }
            // Export actions go through createDocumentActionHandler, which downloads the document
            // before the view model performs the export.
            ActionType.EXPORT_TO_CLOUDS -> sheetView.openCloudsActionSheetForExport(childFragmentManager, details, createDocumentActionHandler())
            ActionType.MERGE -> startActivity(context?.let { ChooseDocumentForMergingNavigator.createIntentWithDocumentId(it, details.id) })
            else -> throw IllegalArgumentException("Action ${actionItem.action.name} not used in this sheet")
        }
    }

    /**
     * SHARE from the persistent menu shares every selected document in the adapter; all other menu
     * actions go to the base implementation.
     */
    override fun onPersistentMenuActionClick(): (ContentActionNew) -> Unit = { action ->
        if (action.action == ActionType.SHARE) vm.shareDocuments(folderAdapter.getSelectedDocuments())
        else super.onPersistentMenuActionClick()(action)
    }

    /**
     * Computed once on first access from the base settings, turning on the banner and the
     * demo-guide card; the vm factory below reads this value.
     */
    override val systemFolderSettings: SystemFolderSettings by lazy {
        super.systemFolderSettings.copy(
            showBanner = true,
            showDemoGuide = true
        )
    }

    private val documentImportManager by inject<DocumentImportManager>()

    /**
     * Koin builds the view model on first access with folderId and the settings above, so both
     * must be available by then.
     */
    override val vm: FileListViewModel by viewModel {
        parametersOf(folderId, systemFolderSettings)
    }

    /**
     * Add-sheet choices come back through createAddActionCallback.
     */
    override fun onAddClicked() {
        sheetView.openAddDocumentActionSheet(childFragmentManager, createAddActionCallback())
    }

    /**
     * Logged with the add-document event, then dispatched. Unknown actions throw, so every item
     * the add sheet offers needs a branch here.
     */
    protected open fun createAddActionCallback(): (ActionItem) -> Unit = { actionItem ->
        Analytics.sendEvent(AddDocumentEventNewSheet(actionItem))

        when (actionItem.action) {
            ActionType.CREATE_FOLDER ->
                startActivityForResult(context?.let { CreateFolderIntents.createIntent(it, folderId) }, 7842)
            // The granted-callback is set before the request and checks the permission name, so a
            // grant for another permission starts nothing. The picker result returns under 4946.
            ActionType.LOAD_FROM_DEVICE ->
                permissionRequester.also {
                    it.permissionGrantedCallback = { perm, _ ->
                        if (perm == WRITE_EXTERNAL_STORAGE)
                            startActivityForResult(context?.let { FilePickerIntents.newIntent(it) }, 4946)
                    }
                }.requestPermission(WRITE_EXTERNAL_STORAGE)
            // The system content picker returns a URI under 4955, which onActivityResult passes to
            // vm.importFromUri.
            ActionType.LOAD_FROM_GALLERY ->
                permissionRequester.also {
                    it.permissionGrantedCallback = { perm, _ ->
                        if (perm == WRITE_EXTERNAL_STORAGE)
                            startActivityForResult(importFile(), 4955)
                    }
                }.requestPermission(WRITE_EXTERNAL_STORAGE)
            ActionType.LOAD_FROM_CLOUD ->
                sheetView.openCloudsActionSheetForImport(childFragmentManager, createCloudActionHandler())
            // vm.openCamera does not start the camera itself; the view model emits
            // cameraRequestEvents, which onViewCreated sends to tryOpenCamera.
            ActionType.CAMERA ->
                permissionRequester.also {
                    it.permissionGrantedCallback = { perm, _ ->
                        if (perm == CAMERA)
                            vm.openCamera()
                    }
                }.requestPermission(CAMERA)
            ActionType.MAKE_TEMPLATE ->
                context?.also {
                    // createIntent may return null, in which case nothing is started; a non-null
                    // intent is started with request code 4438.
                    SelectDocumentsIntents.createIntent(
                        it,
                        aim = SelectDocumentsAim.TemplateAim(FolderTypeResolver.getDocumentsFolderId())
                    )?.run { startActivityForResult(4438, this) }
                }
            // Unlike the row MERGE action, no document id is passed, so the merge screen starts
            // without a preselected document.
            ActionType.MERGE -> startActivity(context?.let { ChooseDocumentForMergingNavigator.createIntentWithDocumentId(it) })
            ActionType.SAMPLE_DOCUMENT -> vm.openSampleDocument()
            else -> throw IllegalArgumentException("Action ${actionItem.action.name} not used in this sheet")
        }
    }

    /** The demo-guide card: a guide opens its sample document; closing hides the card. */
    override fun onDemoAction(action: GuideAction) {
        when (action) {
            is GuideAction.GuideClicked -> vm.openSampleDocument(action.demoGuideUid)
            // The card is removed from the adapter only after the view model emits
            // demoGuidesClosed, which onViewCreated observes.
            GuideAction.Close -> vm.closeDemoGuides()
        }
    }

    /**
     * Reads the bundle built in checkPermissionAndSaveToDevice, where the document id is stored
     * under the permission name as key. A missing name falls back to a generated one: id "abc"
     * with no name gives "Sn_doc_abc". A null bundle or missing id starts nothing.
     */
    private fun createSaveStorageCallback(): (String, Bundle?) -> Unit = { perm, arg ->
        if (perm == WRITE_EXTERNAL_STORAGE && arg != null) {
            arg.getString(perm)?.let { documentId ->
                val name = arg.getString("DOCUMENT_NAME_KEY") ?: "Sn_doc_${documentId}"
                startActivity(context?.run {
                    FilePickerIntents.newExportIntent(this, name, documentId)
                })
            }
        }
    }

    /**
     * Used for cloud export: the document is downloaded first, and only then does the view model
     * perform the chosen action with this fragment as host.
     */
    private fun createDocumentActionHandler(): (ActionItem, DocumentContent) -> Unit = { actionItem, details ->
        Analytics.sendEvent(ActionWithTemplateEvent(actionItem), mapOf(Analytics.isTemplate to details.isTemplate))
        vm.downloadDocument(details) {
           vm.performAction(actionItem.action, details, this@DocumentsFragment)
        }
    }

    /**
     * Each provider branch builds the same callback with its own ActionType for importFromCloud.
     * An action outside the six providers throws before requestPermission runs.
     */
    private fun createCloudActionHandler(): (ActionItem) -> Unit = { actionItem ->
        Analytics.sendEvent(AddDocumentEventNewSheet(actionItem))
        permissionRequester.also {
            val callback: (String, Bundle?) -> Unit
            when (actionItem.action) {
                ActionType.GOOGLE_DRIVE -> {
                    callback = { perm, _ ->
                        if (perm == WRITE_EXTERNAL_STORAGE)
                            documentImportManager.importFromCloud(ActionType.GOOGLE_DRIVE, this)
                    }
                }
                ActionType.DROPBOX -> {
                    callback = { perm, _ ->
                        if (perm == WRITE_EXTERNAL_STORAGE)
                            documentImportManager.importFromCloud(ActionType.DROPBOX, this)
                    }
                }
                ActionType.ONE_DRIVE -> {
                    callback = { perm, _ ->
                        if (perm == WRITE_EXTERNAL_STORAGE)
                            documentImportManager.importFromCloud(ActionType.ONE_DRIVE, this)
                    }
                }
                ActionType.BOX -> {
                    callback = { perm, _ ->
                        if (perm == WRITE_EXTERNAL_STORAGE)
                            documentImportManager.importFromCloud(ActionType.BOX, this)
                    }
                }
                ActionType.EGNYTE -> {
                    callback = { perm, _ ->
                        if (perm == WRITE_EXTERNAL_STORAGE)
                            documentImportManager.importFromCloud(ActionType.EGNYTE, this)

                    }
                }
                ActionType.SALESFORCE -> {
                    callback = { perm, _ ->
                        if (perm == WRITE_EXTERNAL_STORAGE)
                            documentImportManager.importFromCloud(ActionType.SALESFORCE, this)
                    }
                }
                else -> throw IllegalArgumentException("Action ${actionItem.action.name} not used in this sheet")
            }
            it.permissionGrantedCallback = callback
        }.requestPermission(WRITE_EXTERNAL_STORAGE)
    }

    /**
     * Only RESULT_OK is handled here; cancelled or failed screens reach nothing beyond the super
     * call.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Screens whose result changes the document list
                90,
                1000,
                1112,
                3999,
                5945,
                7842,
                1111 -> {
                    // The list reloads first. If the editor returned EndAction.REFRESH, the view
                    // model is notified and the screen switches to the templates folder.
                    refreshData()
                    data?.apply {
                        getParcelableExtra<DocumentEditor.EndAction>("END_ACTION_KEY")?.let {
                            if (it == DocumentEditor.EndAction.REFRESH) {
                                vm.endActionEvent.call(Unit)
                                openFolder(FolderTypeResolver.getTemplatesFolderId())
                            }
                        }
                    }
                }
                // File picker result: the path is read from "extra_file_path" and may be null when
                // the extra is absent.
                4946 ->
                    data?.run {
                        val filePath = getStringExtra("extra_file_path")
                        vm.onFilePathReceived(filePath)
                    }
                // A missing Intent or a missing URI both end in the try-again toast.
                4955 ->
                    data?.data?.also { vm.importFromUri(it) } ?: showToast(getString(R.string.try_again))
                // 777, 787 and 797 hand control back to the view model's cloud sign-in handling;
                // 717 only shows a toast.
                777 -> vm.handleDropboxResult(this)
                717 -> showToast(getString(R.string.file_upload_google_drive))
                787 -> vm.onCloudAuthorized(ActionType.GOOGLE_DRIVE, fragment = this)
                797 -> vm.handleAuthIntent(data)
                else -> if (DocumentFromCameraHelper.isCameraRequestCode(requestCode)) vm.onCameraRequest(requestCode)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After a document opens from a view-model event, the documents root folder is loaded.
        observe(vm.openDocumentEvents) { document: DocumentContent ->
            openDocument(document, ActionType.SIGN_DOCUMENT)
            vm.loadFolder(FolderTypeResolver.getDocumentsFolderId())
        }
        // Opens the editor for a newly created document with the name the view model supplied.
        observe(vm.newDocumentNameEvents) { name: String ->  openDocumentManager.openNewDocument(this, name)
        }
        // Completes the camera flow started by vm.openCamera in the add sheet.
        observe(vm.cameraRequestEvents) { tryOpenCamera(it) }
        // Keeps the adapter in step with vm.closeDemoGuides from onDemoAction.
        observe(vm.demoGuidesClosed) { folderAdapter.removeDemoGuideItem() }
        // Registered here and unregistered in onDestroy; if the view is created again before
        // onDestroy, the existing registration is kept.
        if (!eventBus.isRegistered(this)) eventBus.register(this)

        (activity as? MainActivityMVVM)?.startDratavoIntegrationFlowIfNeeded(this)
    }

    /**
     * Pairs with the registration in onViewCreated; without it the bus would keep delivering
     * CloudDTO events to this fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        eventBus.unregister(this)
    }

    /**
     * greenrobot EventBus calls this by its method name on the main thread; the downloaded path
     * takes the same route as a file picker result.
     */
    fun onEventMainThread(dto: CloudDTO) {
        vm.onFilePathReceived(dto.filePathDownloadedFromDropbox)
    }

    /**
     * The id and name go into extras under the keys that createSaveStorageCallback reads back once
     * the permission is granted.
     */
    private fun checkPermissionAndSaveToDevice(document: DocumentContent) {
        permissionRequester.also { it.permissionGrantedCallback = createSaveStorageCallback() }.run {
            val extras = Bundle().apply {
                putString(WRITE_EXTERNAL_STORAGE, document.id)
                putString("DOCUMENT_NAME_KEY", document.name)
            }
            requestPermission(WRITE_EXTERNAL_STORAGE, extras)
        }
    }

    private fun openEditInvites(document: DocumentContent) {
        // Role-based invites and free-form invites have separate editors. Both use 5945, so either
        // one refreshes the list on success.
        if (document.roleBasedInvites) {
            startActivityForResult(context?.run {
                EditInvitesIntents.createIntent(this, document.id)
            }, 5945)
        } else {
            startActivityForResult(context?.run {
                EditFreeFormInviteIntents.createIntent(this, document.id)
            }, 5945)
        }
    }

    /**
     * If starting the camera intent throws, for example because no activity can handle it, the
     * exception message is shown as a toast instead.
     */
    private fun tryOpenCamera(requestData: DocumentFromCameraHelper.CameraRequestData) {
        try {
            startActivityForResult(context?.cameraIntent(requestData), requestData.requestCode)
        } catch (e: Exception) {
            showToast(e.localizedMessage)
        }
    }

    override fun onResume() {
        super.onResume()
        // Whether to reload on every resume is decided by AppConfig, which Koin resolves each
        // time.
        if (get<AppConfig>().shouldRefreshOnResume()) {
            vm.onScreenResumed()
        }
    }

    /**
     * Public so code outside this class can open a document. The annotation silences the warning
     * that it could be private.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    fun openDocument(document: DocumentContent, action: ActionType) {
        // A document still downloading is not opened; only a message is shown.
        if (document.isDownloading) {
            showMessage(R.string.document_not_downloaded)
        } else {
            vm.downloadDocument(document) {
                // The file path is read inside the download callback, so it points at the
                // downloaded file; canBeEdited gets its argument from Koin.
                val data = OpenDocumentData(
                        documentId = document.id,
                        folderId = folderId,
                        filePath = vm.getDocumentFilePath(document),
                        canBeEdited = document.canCreateGroup(get()),
                        action = action
                )
                openDocumentManager.openEditor(this, data)
            }
        }
    }

    /**
     * Starts from the shared default, and loadDocsMode reads the current value on each access when
     * search mode is off.
     */
    override var sortSettings: SortSettingDto = DefaultSortSettingsHolder.defaultSort
}
