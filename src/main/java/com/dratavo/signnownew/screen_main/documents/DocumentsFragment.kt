/*
 * Shows one folder's list through [FolderAdapter]. The adapter reports row taps back through the
 * [OnItemClickListener] methods and mode changes through the lambda given when it is built. The
 * presenter is built in onViewCreated from the folder id in the arguments, attached there and
 * detached in onDestroyView; it answers through the [DocumentsView] methods that open dialogs,
 * sheets and other screens. Most document actions first ask the presenter to download the file and
 * go on in its callback, because the editor, sharing, printing and export read the stored copy
 * from [LocalDocumentsCache]. Screens started for a result come back in onActivityResult, which
 * either refreshes the list or opens an imported file.
 */
package com.dratavo.signnownew.screen_main.documents

import android.Manifest.permission.CAMERA
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.loading.BaseActivityWithLoading
import com.dratavo.signnownew.actions.ActionType
import com.dratavo.signnownew.clouds.box.screen.BoxCloudIntents
import com.dratavo.signnownew.event.SigningInviteNotification
import com.dratavo.signnownew.kiosk_mode.settings.KioskSettingsContainer
import com.dratavo.signnownew.screen_create_folder.CreateFolderIntents
import com.dratavo.signnownew.screen_edit_invites.EditInvitesIntents
import com.dratavo.signnownew.screen_edit_invites.free_form.EditFreeFormInviteIntents
import com.dratavo.signnownew.screen_email_via_signnow.newIntent as newEmailViaSignnowIntent
import com.dratavo.signnownew.screen_file_picker.FilePickerIntents
import com.dratavo.signnownew.screen_history.HistoryIntents
import com.dratavo.signnownew.screen_invite_signers.updated.InviteSignersIntents
import com.dratavo.signnownew.screen_main.DocumentContent
import com.dratavo.signnownew.screen_main.FolderAdapter
import com.dratavo.signnownew.screen_main.FolderAdapterModes
import com.dratavo.signnownew.screen_main.FolderContent
import com.dratavo.signnownew.screen_main.FolderListContent
import com.dratavo.signnownew.screen_main.GuideAction
import com.dratavo.signnownew.screen_main.OpenDocumentManager
import com.dratavo.signnownew.screen_main.d0.OnItemClickListener
import com.dratavo.signnownew.screen_merge_documents.ChooseDocumentForMergingNavigator
import com.dratavo.signnownew.screen_move.mvvm.ItemsToMove
import com.dratavo.signnownew.screen_move.mvvm.MoveActivityIntents
import com.dratavo.signnownew.screen_move.mvvm.vm.MoveArgs
import com.dratavo.signnownew.screen_upgrade.openUpgradeScreen
import com.dratavo.signnownew.utils.DocumentFromCameraHelper
import com.dratavo.signnownew.utils.FolderType
import com.dratavo.signnownew.utils.LocalDocumentsCache
import com.dratavo.signnownew.utils.PermissionRequestHandler
import com.dratavo.signnownew.utils.dialogs.ContentActionDialogs
import com.dratavo.signnownew.utils.deeplinks.PrintController
import com.dratavo.signnownew.utils.engines.ImportEngine
import com.dratavo.signnownew.utils.importFile
import com.dratavo.signnownew.utils.helpers.KeyboardUtils
import com.dratavo.signnownew.utils.helpers.changeVisibility
import com.dratavo.signnownew.utils.prepareToExportFile
import com.dratavo.signnownew.utils.prepareToShareViaEmail
import com.dratavo.signnownew.prefs.UserSettingsPreferences
import com.dratavo.signnownew.view.SwipeRefreshLayoutWithEmpty
import com.dratavo.signnownew.view.actionsheet.BottomSheetHolder
import com.dratavo.signnownew.view.actionsheet.DefaultSortSettingsHolder
import com.dratavo.signnownew.view.actionsheet.SortSettingDto
import com.dratavo.signnownew.view.dialog.InputTextDialog
import com.dratavo.signnownew.view.dialogues.singning_link.SigningLinkDialog
import com.signnow.android.appliance.R
import de.greenrobot.event.EventBus
import java.io.File
import org.koin.android.ext.android.get
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

/** The screen's presenter, for the list's listeners. */
internal val DocumentsFragment.presenter: DocumentsPresenter<DocumentsView>?
    get() = documentsPresenter()

/**
 * A folder's documents in the MVP main screen (MainActivity): the list with its subfolders, pages,
 * refresh and multi-select, and the screens [DocumentsPresenter] asks for.
 */
open class DocumentsFragment : BaseScreenFragment(), DocumentsView, OnItemClickListener {

    // Null until onViewCreated, and stays null when the arguments hold no folder id. Every call
    // goes through a safe call, so presenter requests made at those times are skipped without a
    // sound.
    private var presenter: DocumentsPresenter<DocumentsView>? = null

    /** The presenter of this screen; subclasses may keep their own under the name presenter. */
    fun documentsPresenter(): DocumentsPresenter<DocumentsView>? = presenter

    protected val openDocumentManager: OpenDocumentManager by inject()
    // Built with this fragment as its parameter, and one instance serves the whole fragment. Its
    // permissionGrantedCallback is a single slot, so each request replaces the callback set by the
    // one before.
    protected val permissionRequester: PermissionRequestHandler by inject { parametersOf(this) }
    private val printController: PrintController by inject()
    protected val sheetView: BottomSheetHolder by inject()
    private val localDocumentsCache: LocalDocumentsCache by inject()
    private val eventBus: EventBus by inject()

    // Created on first use with no locking, so it must only be touched from the main thread. The
    // lambda turns the adapter's new mode into a yes or no for setMultiSelectModeForItem.
    private val documentsAdapter: FolderAdapter by lazy(LazyThreadSafetyMode.NONE) {
        FolderAdapter(this, getKoin().get()) { setMultiSelectModeForItem(it is FolderAdapterModes.MultiSelect) }
    }

    /** The document whose sheet was used last. */
    private var sheetDocument: DocumentContent? = null

    // The sort last chosen in the sorting sheet. It starts from the default and is handed back to
    // the sheet, so the sheet opens on the current choice.
    private var sortSettings: SortSettingDto = DefaultSortSettingsHolder.defaultSort

    // Read from the arguments on every access. [newInstance] stores it under this key, and it may
    // be null.
    protected val folderId: String?
        get() = arguments?.getString("args_folder_id")

    /** A tap on a row: a folder is opened, a document is opened in the editor. */
    override val clicked: (FolderListContent?) -> Unit = { item ->
        when (item) {
            is FolderContent -> item.id?.let { showFolder(it) }
            is DocumentContent -> openEditor(item.id)
        }
    }

    /** A long press selects the row; true when it was consumed. */
    open val longClicked: (FolderListContent) -> Boolean = { false }

    val isMultiSelectMode: Boolean
        get() = documentsAdapter.mode is FolderAdapterModes.MultiSelect

    val selectedDocumentsIds: List<String>
        get() = documentsAdapter.getSelectedDocumentsIds()

    fun findDocumentContentById(documentId: String): DocumentContent? = documentsAdapter.getDocumentById(documentId)

    /** The listed documents with these ids; all listed documents when [documentIds] is empty. */
    fun findDocumentContents(documentIds: List<String>): List<DocumentContent> {
        val documents = documentsAdapter.getDocuments()
        return if (documentIds.isEmpty()) documents else documents.filter { it.id in documentIds }
    }

    fun exitMultiSelectMode() = documentsAdapter.setDefaultMode()

    /** The presenter of [folderId]; subclasses bring their own. */
    open fun initPresenter(folderId: String?): DocumentsPresenter<DocumentsView>? =
        folderId?.let { get<DocumentsPresenter<DocumentsView>> { parametersOf(it) } }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_system_folder, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.rv_documents).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = documentsAdapter
            addOnScrollListener(LoadMoreScrollListener(LoadMoreOnScroll(this@DocumentsFragment)))
        }
        view.findViewById<SwipeRefreshLayoutWithEmpty>(R.id.srl_sync).apply {
            setOnRefreshListener(RefreshListener(this, this@DocumentsFragment))
        }
        view.findViewById<View>(R.id.fab_documents_add)?.setOnClickListener { showAddDocumentMenu() }
        // Archiving starts the move screen aimed at the archive folder and leaves select mode at
        // once, before the move screen returns.
        view.findViewById<View>(R.id.toolbar_archive).setOnClickListener { archiveSelectedDocumentList(); disableMultiSelect() }
        // Mail needs each file on the device. So it first downloads every selected document in
        // turn, and only then builds the e-mail and leaves select mode.
        view.findViewById<View>(R.id.toolbar_mail).setOnClickListener { downloadSelected(selectedDocumentsIds) { sendViaEmailSelectedDocumentList(); disableMultiSelect() } }
        // The presenter picks which confirmation to show. confirmDelete leaves select mode only
        // once the user agrees.
        view.findViewById<View>(R.id.toolbar_delete).setOnClickListener { presenter?.askToDelete(selectedDocumentsIds) }
        // Runs before the presenter exists, so the toolbar setup must not call into it.
        initToolbarContent()
        // The presenter must exist before attachView and before registerSticky below. A stored
        // sticky event is delivered during registration, and onEvent may call openEditor, which
        // needs the presenter.
        presenter = initPresenter(folderId)
        presenter?.attachView(this)
        eventBus.registerSticky(this)
    }

    /** Shown again (from the drawer, or with a document made from a template): the list is loaded again. */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // A hidden fragment keeps its view, so the list is reloaded here instead of being built
        // again.
        if (!hidden) presenter?.reloadDocuments()
    }

    override fun onDestroyView() {
        // Paired with the registration in onViewCreated, so no event reaches a fragment that has
        // no view.
        eventBus.unregister(this)
        presenter?.detachView()
        super.onDestroyView()
    }

    /** A tapped sign-invite push (MainActivity): the shown folder opens its document in the editor. */
    fun onEvent(event: SigningInviteNotification) {
        // A hidden fragment leaves the sticky event in place for the fragment that is shown. The
        // fragment that handles it removes it, so it is not delivered again on the next
        // registration.
        if (isHidden) return
        eventBus.removeStickyEvent(event)
        event.documentId?.let { openEditor(it) }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarded so the handler can run the permissionGrantedCallback set by the latest
        // request.
        permissionRequester.handleResult(requestCode, permissions, grantResults)
    }

    /** The list is on screen (an empty folder too), so Back leaves it. */
    override fun hasContent(): Boolean = view != null

    /** The sort entry of the toolbar menu. */
    fun addDocumentsMenuItems(menu: Menu) {
        menu.add(R.string.documents_sort).setOnMenuItemClickListener {
            showSortingBottomSheet()
            true
        }
    }

    fun showSortingBottomSheet() {
        // The choice is kept both here and in the presenter, and the list is then loaded again in
        // the new order.
        sheetView.openSorterSheet(childFragmentManager, null, sortSettings) {
            sortSettings = it
            presenter?.sortSettings = it
            presenter?.reloadDocuments()
        }
    }

    /** On the main screen: the toolbar with the drawer button, and a folder's add button. */
    open fun initToolbarContent() {
        // Outside [MainActivity] the toolbar, drawer and add button stay as the layout sets them.
        val main = activity as? com.dratavo.signnownew.screen_main.MainActivity ?: return
        view?.findViewById<Toolbar>(R.id.toolbar)?.let { main.initDrawer(it); addDocumentsMenuItems(it.menu) }
        // The exact class check shows the add button only for this class itself, not for
        // subclasses that keep this method.
        if (javaClass == DocumentsFragment::class.java) view?.findViewById<View>(R.id.fab_documents_add)?.visibility = View.VISIBLE
    }

    /**
     * Called when the selection mode of the list or its count changes: the toolbar shows the count
     * and the selection's actions, its close icon leaves select mode.
     */
    open fun setMultiSelectModeForItem(isSelect: Boolean) {
        // The options menu is rebuilt so its items can follow the new mode.
        activity?.invalidateOptionsMenu()
        view?.findViewById<View>(R.id.toolbar_multiselect_layout)?.changeVisibility(isSelect)
        // The count is read twice: once to pick the plural form and once as the number in the
        // text. For example, 1 selected picks the singular form.
        view?.findViewById<TextView>(R.id.toolbar_selected_items)?.text =
            resources.getQuantityString(R.plurals.numberOfSelectedItems, countSelectedItems(), countSelectedItems())
        // Without a toolbar the navigation icon is left alone; the selection bar above has already
        // been updated.
        val toolbar = view?.findViewById<Toolbar>(R.id.toolbar) ?: return
        if (isSelect) {
            toolbar.setNavigationIcon(R.drawable.ic_action_close_document)
            toolbar.setNavigationOnClickListener { disableMultiSelect() }
        } else {
            (activity as? com.dratavo.signnownew.screen_main.MainActivity)?.initDrawer(toolbar)
        }
    }

    /** Downloads the documents [ids] one after another, then runs [then]. */
    private fun downloadSelected(ids: List<String>, then: () -> Unit) {
        // Works by recursion. Each download's callback starts the next one with the first id
        // dropped; for example, [a, b] downloads a, then b, then runs then on the empty list. With
        // a null presenter nothing runs and then is never called. If a download never calls back,
        // the chain stops there.
        if (ids.isEmpty()) then() else presenter?.downloadDocument(ids[0]) { downloadSelected(ids.drop(1), then) }
    }

    /** The actions of one document. */
    open fun showDocumentInteractionBottomMenu(document: DocumentContent) {
        // The sheet's second callback argument is not used; the document captured here is the one
        // acted on.
        sheetView.openDocumentActionSheet(childFragmentManager, document) { action, _ -> onDocumentAction(action.action, document) }
    }

    /** Runs an action of the document's sheet, as the newer main screen's sheet does. */
    private fun onDocumentAction(action: ActionType, document: DocumentContent) {
        val id = document.id
        // Remembered so that proceedSaveToDeviceDocument can still find an id when nothing is
        // selected.
        sheetDocument = document
        // Only the actions listed below are handled. Any other action throws
        // IllegalArgumentException, so a new action offered by the document sheet needs its own
        // branch here.
        when (action) {
            ActionType.OPEN_IN_EDITOR, ActionType.VIEW_DOCUMENT, ActionType.SIGN_DOCUMENT, ActionType.SIGN_TEMPLATE -> openEditor(id)
            // A template is not invited on directly; a document is made from it first. A plain
            // document is downloaded before the invite screen opens.
            ActionType.INVITE_TO_SIGN -> if (document.isTemplate) inviteFromTemplate(document) else presenter?.downloadDocument(id) { openInviteSigners(id, folderId) }
            // With e-mail through the service turned on in user settings, only the id is passed
            // on. Otherwise the file is downloaded and handed to prepareToShareViaEmail, whose
            // intent opens in a chooser; a null intent shows an error instead.
            ActionType.EMAIL_TO_COPY -> if (get<UserSettingsPreferences>().isEmailViaSignnowEnabled) sendDocumentViaSignnow(id)
                else presenter?.downloadDocument(id) { context?.let { processEmailIntent(prepareToShareViaEmail(localDocumentsCache, it, listOf(document))) } }
            // An unknown folder id is sent as an empty string. Archiving is a move with the
            // archive folder as its target, while a plain move names no target.
            ActionType.MOVE -> openMoveScreen(arrayListOf(id), folderId ?: "")
            ActionType.ARCHIVE -> startMove(arrayListOf(id), folderId ?: "", com.dratavo.signnownew.data.FolderTypeResolver.getArchiveFolderId())
            ActionType.MAKE_TEMPLATE -> showAddTemplateDialog(id, document.name)
            ActionType.RENAME -> InputTextDialog.newInstance(document.name).apply {
                setTitle(R.string.action_rename)
                setHint(R.string.new_name)
                setPositiveButtonText(R.string.save)
                setPositiveCallback { presenter?.renameDocument(id, it) }
            }.also { KeyboardUtils.showDialog(this, it, "RenameDialog") }
            // The dialog suggests the name with " (copy)" added; for example, "Lease" becomes
            // "Lease (copy)".
            ActionType.DUPLICATE -> openDuplicateDialog(id, document.name.orEmpty(), "${document.name} (copy)")
            ActionType.SIGNING_LINK -> SigningLinkDialog.newInstance(id).show(childFragmentManager, "SigningLink")
            // Saving needs the write permission. The granted callback is set only after the
            // download finishes, and it finds the id again through proceedSaveToDeviceDocument.
            ActionType.DOWNLOAD -> presenter?.downloadDocument(id) {
                permissionRequester.also { it.permissionGrantedCallback = { _, _ -> proceedSaveToDeviceDocument(document.name) } }
                    .requestPermission(WRITE_EXTERNAL_STORAGE)
            }
            ActionType.SHARE -> presenter?.downloadDocument(id) { sendDocumetDefaultIntent(id) }
            ActionType.HISTORY -> context?.let { startActivity(HistoryIntents.createIntent(it, id)) }
            // Printing reads the downloaded copy from the cache path of the id.
            ActionType.PRINT -> presenter?.downloadDocument(id) { print(File(localDocumentsCache.getStoredDocPath(id)), document.name.orEmpty()) }
            ActionType.DELETE -> presenter?.askToDelete(listOf(id))
            ActionType.KIOSK_MODE -> presenter?.downloadDocument(id) { startKioskMode(id) }
            // Role-based documents open the role invite editor and others the free-form one. Both
            // return with code 5945, which refreshes the list.
            ActionType.INVITES -> if (document.roleBasedInvites) openRoleBasedEditInvitesScreen(id) else openFreeFormEditInvitesScreen(id)
            ActionType.MERGE -> context?.let { startActivity(ChooseDocumentForMergingNavigator.createIntentWithDocumentId(it, id)) }
            ActionType.UN_ARCHIVE -> presenter?.unarchiveDocument(id)
            else -> throw IllegalArgumentException("Action ${action.name} not used in this sheet")
        }
    }

    /** As the newer Templates screen does: a name, a document made from the template, the invite on it, shown in Documents. */
    private fun inviteFromTemplate(template: DocumentContent) {
        // The name dialog receives the activity only when it is a BaseActivityWithLoading;
        // otherwise null is passed. Once the new document exists, Documents is shown first and
        // then the invite screen opens on the new document's id.
        get<ContentActionDialogs> { parametersOf(activity) }.showInviteToSignDialog(template.name, activity as? BaseActivityWithLoading) { name ->
            presenter?.createDocumentFromTemplate(template.id, name) { documentId ->
                showFolder(com.dratavo.signnownew.data.FolderTypeResolver.getDocumentsFolderId())
                openInviteSigners(documentId, null)
            }
        }
    }

    /** Runs an action of a folder's sheet: open, rename, move or delete the folder. */
    private fun onFolderAction(action: ActionType, folder: FolderContent) {
        // A folder without an id offers no actions.
        val id = folder.id ?: return
        when (action) {
            ActionType.OPEN_FOLDER -> showFolder(id)
            ActionType.RENAME -> InputTextDialog.newInstance(folder.name).apply {
                setTitle(R.string.action_rename)
                setHint(R.string.new_name)
                setPositiveButtonText(R.string.save)
                setPositiveCallback { presenter?.renameFolder(id, it) }
            }.also { KeyboardUtils.showDialog(this, it, "RenameDialog") }
            // Unlike archiving, no target folder is given.
            ActionType.MOVE -> startMove(arrayListOf(id), folderId ?: "", null)
            // Deleting a folder needs a confirmation; only the positive button calls the
            // presenter.
            ActionType.DELETE -> showSimpleAlertDialog(
                title = null,
                message = getString(R.string.delete_file_message, folder.name.orEmpty()),
                positiveButton = getString(R.string.delete),
                negativeButton = getString(R.string.cancel),
                positiveButtonCallback = { presenter?.deleteFolder(id) }
            )
            else -> throw IllegalArgumentException("Action ${action.name} not used in this sheet")
        }
    }

    /** Runs an action of the add sheet, as the newer main screen's add sheet does. */
    private fun onAddAction(action: ActionType) {
        // As with the document sheet, any action not listed here throws IllegalArgumentException.
        when (action) {
            ActionType.CREATE_FOLDER -> showAddFolderDialog()
            // The callback is set before the request is made. Each picker's result comes back to
            // onActivityResult under the code given here: 4946 for the device picker, 4955 for the
            // gallery, or the camera helper's own code.
            ActionType.LOAD_FROM_DEVICE -> permissionRequester.also {
                it.permissionGrantedCallback = { _, _ -> startActivityForResult(FilePickerIntents.newIntent(context), 4946) }
            }.requestPermission(WRITE_EXTERNAL_STORAGE)
            ActionType.LOAD_FROM_GALLERY -> permissionRequester.also {
                it.permissionGrantedCallback = { _, _ -> startActivityForResult(importFile(), 4955) }
            }.requestPermission(WRITE_EXTERNAL_STORAGE)
            ActionType.CAMERA -> permissionRequester.also {
                // If the helper returns null, no camera is started.
                it.permissionGrantedCallback = { _, _ ->
                    get<DocumentFromCameraHelper>().generateDataForMakeFileFromCamera(localDocumentsCache.getUnsyncedDocsCacheDir())
                        ?.let { data -> startImageCaptureActivity(data.uri, data.requestCode) }
                }
            }.requestPermission(CAMERA)
            ActionType.SAMPLE_DOCUMENT -> presenter?.openSampleDocument()
            else -> throw IllegalArgumentException("Action ${action.name} not used in this sheet")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored for every request code, including those that
        // would refresh the list.
        if (resultCode != Activity.RESULT_OK) return
        val importEngine = get<ImportEngine>()
        when (requestCode) {
            // screens whose result changes the list: move and archive, invites, new folder, a new document saved, the trash's restore to
            1111, 1112, 5945, 7842, 5949, 5950 -> presenter?.refresh()
            // The device picker (4946) returns a file path extra and the gallery (4955) a content
            // URI. Both go through the import engine before the presenter opens the result.
            4946 -> data?.getStringExtra("extra_file_path")?.let { presenter?.openImported(importEngine.processImportedFile(it)) }
            4955 -> data?.data?.let { presenter?.openImported(importEngine.processImportedFile(it)) }
            else -> if (DocumentFromCameraHelper.isCameraRequestCode(requestCode)) {
                presenter?.openImported(importEngine.processImage(requestCode))
            }
        }
    }

    fun showBottomMenuFor(document: DocumentContent) = showDocumentInteractionBottomMenu(document)

    /** Shows that the folder is empty. */
    open fun showEmptyLayout() {
        view?.findViewById<View>(R.id.view_empty_folder)?.visibility = View.VISIBLE
    }

    /** Runs the confirmed [action] when online; otherwise tells the user and drops it. */
    fun runWithConfirmation(action: () -> Unit) {
        if (isNetworkAvailable()) {
            action()
        } else {
            showError(R.string.no_internet)
        }
    }

    /** Runs [refresh] when online; otherwise tells the user and runs [onDone]. */
    fun runRefresh(refresh: () -> Unit, onDone: () -> Unit) {
        if (isNetworkAvailable()) {
            refresh()
        } else {
            showError(R.string.no_internet)
            // onDone still runs when offline, so the caller's finishing step is never skipped.
            onDone()
        }
    }

    fun showFilterDropdown() {
        view?.findViewById<ListView>(R.id.lv_filters)?.visibility = View.VISIBLE
    }

    fun hideDropdownFilter() {
        view?.findViewById<ListView>(R.id.lv_filters)?.visibility = View.GONE
    }

    fun hideDropdownAndBottomMenu() {
        hideDropdownFilter()
        documentsAdapter.setDefaultMode()
    }

    // OnItemClickListener

    override fun onItemClick(item: FolderListContent) = clicked(item)

    // A long press on a folder always opens its action sheet and counts as consumed. On a
    // document, longClicked decides, and it returns false unless a subclass overrides it.
    override fun onItemLongClick(item: FolderListContent): Boolean =
        if (item is FolderContent) true.also { onMoreClick(item) } else longClicked(item)

    // Toggles are not handled here; selection changes reach the fragment through the adapter's
    // mode lambda.
    override fun onItemToggle(item: FolderListContent) {}

    override fun onMoreClick(item: FolderListContent) {
        // Documents get the document sheet, which subclasses may replace, and folders get the
        // folder sheet handled by onFolderAction. Other rows do nothing.
        if (item is DocumentContent) showDocumentInteractionBottomMenu(item)
        if (item is FolderContent) sheetView.openFolderActionSheet(childFragmentManager, item) { action, folder -> onFolderAction(action.action, folder) }
    }

    override fun onDemoAction(action: GuideAction) {}

    // DocumentsView

    /** This screen has no banner. */
    override fun updateBanner(userSubscribed: Boolean, uploadLimit: Int, leftFreeDocs: Int) {}

    override fun hideRefreshing() {
        view?.findViewById<SwipeRefreshLayoutWithEmpty>(R.id.srl_sync)?.isRefreshing = false
    }

    override fun showRefreshing() {
        view?.findViewById<SwipeRefreshLayoutWithEmpty>(R.id.srl_sync)?.isRefreshing = true
    }

    override fun updateContent(folderListContent: MutableList<FolderListContent>, goToTopOfList: Boolean, currentSortType: Int) {
        // Order matters here. The empty view is hidden before the new items go in and shown again
        // only when the list is empty, so a refresh that brings rows back clears it.
        hideRefreshing()
        view?.findViewById<View>(R.id.view_empty_folder)?.visibility = View.GONE
        documentsAdapter.updateItems(folderListContent)
        if (goToTopOfList) view?.findViewById<RecyclerView>(R.id.rv_documents)?.scrollToPosition(0)
        if (folderListContent.isEmpty()) showEmptyLayout()
    }

    override fun showLoadFolderErrorDialog() = showError(R.string.error_try_sync_teams_later)

    /** Opens the document in the editor once its file is downloaded. */
    override fun openEditor(documentId: String) {
        // Without a folder id nothing happens, not even the download.
        val folder = folderId ?: return
        presenter?.downloadDocument(documentId) {
            (activity as? BaseActivityWithLoading)?.let {
                // The editor opens on the cached file path once the download callback runs, and
                // only from an activity with loading.
                openDocumentManager.openDocument(it, documentId, folder, localDocumentsCache.getStoredDocPath(documentId))
            }
        }
    }

    override fun goToUpgradePage() {
        context?.let { startActivity(openUpgradeScreen(it)) }
    }

    // These cloud uploads ignore the path and fall back to the share chooser for the document.
    // With a null document nothing happens.
    override fun startSalesforceFilesUploadActivity(filePath: String, docContent: DocumentContent?) = shareFile(docContent)

    override fun startDropboxFilesUploadActivity(filePath: String, docContent: DocumentContent?) = shareFile(docContent)

    override fun startEgnyteFilesUploadActivity(filePath: String, docContent: DocumentContent?) = shareFile(docContent)

    override fun startOneDriveFilesUploadActivity(filePath: String, documentContent: DocumentContent?) = shareFile(documentContent)

    override fun startBoxFilesUploadActivity(filePath: String, docContent: DocumentContent?) {
        // Box alone gets an upload screen. The file name comes from the document, or from the
        // path's last segment when the document is null.
        context?.let { startActivity(BoxCloudIntents.createUploadIntent(it, filePath, docContent?.name ?: File(filePath).name)) }
    }

    override fun startDropboxFilesActivity() = showAddDocumentMenu()

    override fun sendDocumentViaSignnow(documentId: String) {
        context?.let { startActivity(newEmailViaSignnowIntent(it, documentId)) }
    }

    override fun proceedSaveToDeviceDocument(documentName: String?) {
        // The id comes from the first selected document, or else from the last sheet's document;
        // with neither, nothing opens. For example, a selection of a and b exports a only.
        val documentId = selectedDocumentsIds.firstOrNull() ?: sheetDocument?.id ?: return
        // A missing name becomes Sn_doc_ followed by the id.
        startActivity(FilePickerIntents.newExportIntent(context, documentName ?: "Sn_doc_$documentId", documentId))
    }

    override fun startImageCaptureActivity(uri: Uri, requestCode: Int) {
        // The camera writes its picture to uri, and the result comes back to onActivityResult
        // under requestCode.
        startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri), requestCode)
    }

    override fun showAddDocumentMenu() {
        sheetView.openAddDocumentActionSheet(childFragmentManager) { onAddAction(it.action) }
    }

    override fun showAddTemplateDialog(documentId: String, name: String?) {
        // The template name starts as the document's name, and the presenter gets whatever was
        // typed.
        InputTextDialog.newInstance(name).apply {
            setTitle(R.string.action_make_template)
            setHint(R.string.sort_sheet_template_name)
            setPositiveButtonText(R.string.save)
            setPositiveCallback { presenter?.makeTemplate(documentId, it) }
        }.also { KeyboardUtils.showDialog(this, it, "Template") }
    }

    override fun showAddFolderDialog() {
        // When this screen returns OK with code 7842, the list is refreshed.
        context?.let { startActivityForResult(CreateFolderIntents.createIntent(it, folderId), 7842) }
    }

    override fun showCanNotRemoveLastDocInDocumentGroup() = showError(R.string.cannot_open_document)

    override fun setFolderTitle(folderType: FolderType?, folderName: String) {
        // Only the empty-layout text takes the name; the folder type is not used.
        view?.findViewById<TextView>(R.id.tv_empty_layout_content)?.text = folderName
    }

    // Counts selected documents only, by their ids.
    override fun countSelectedItems(): Int = selectedDocumentsIds.size

    override fun disableMultiSelect() = documentsAdapter.setDefaultMode()

    // Every move variant goes to the same move screen with no fixed target. Code 1111 brings a
    // refresh when it returns.
    override fun openMoveScreen(arrayListOf: ArrayList<String>, folderId: String) = startMove(arrayListOf, folderId, null)

    override fun openMoveTemplatesScreen(arrayListOf: ArrayList<String>, templateFolderId: String) =
        startMove(arrayListOf, templateFolderId, null)

    override fun openMoveArchivedDoc(arrayListOf: ArrayList<String>, folderId: String) = startMove(arrayListOf, folderId, null)

    // The same archive move as the toolbar button, applied to the whole selection.
    override fun archiveSelectedDocumentList() =
        startMove(ArrayList(selectedDocumentsIds), folderId ?: "", com.dratavo.signnownew.data.FolderTypeResolver.getArchiveFolderId())

    override fun moveSelectedDocumentList() = startMove(ArrayList(selectedDocumentsIds), folderId ?: "", null)

    override fun processEmailIntent(intent: Intent?) {
        // A null intent shows the download error instead of a chooser.
        intent?.let { startActivity(Intent.createChooser(it, null)) } ?: showEmailSendError()
    }

    override fun sendViaEmailSelectedDocumentList() {
        // Uses the selected documents as the adapter holds them; the toolbar mail button downloads
        // them first.
        val selected = documentsAdapter.getSelectedDocuments()
        context?.let { processEmailIntent(prepareToShareViaEmail(localDocumentsCache, it, selected)) }
    }

    override fun showEmailSendError() = showError(R.string.error_downloading_document)

    override fun tryToReinit() {
        presenter?.reloadDocuments()
    }

    // Moves the selection into Templates through the move screen.
    override fun moveToTemplateFolder() = startMove(
        ArrayList(selectedDocumentsIds), folderId ?: "", com.dratavo.signnownew.data.FolderTypeResolver.getTemplatesFolderId()
    )

    // Each delete dialog goes through confirmDelete; only the message and the names differ.
    override fun showDeleteDocumentDialog(documentId: String) = confirmDelete(listOf(documentId))

    override fun showDeleteDocumentListDialog() = confirmDelete(selectedDocumentsIds)

    override fun showDeleteTemplateDialog(templateId: String) = confirmDelete(listOf(templateId), R.string.delete_template_message)

    override fun showDeleteDocWithInvitesWarning(documentId: String) =
        confirmDelete(listOf(documentId), R.string.delete_documents_with_invites_message)

    override fun print(file: File, name: String) {
        activity?.let { printController.printFile(file, name, it) }
    }

    override fun openFreeFormEditInvitesScreen(documentId: String) {
        context?.let { startActivityForResult(EditFreeFormInviteIntents.createIntent(it, documentId), 5945) }
    }

    override fun openRoleBasedEditInvitesScreen(documentId: String) {
        context?.let { startActivityForResult(EditInvitesIntents.createIntent(it, documentId), 5945) }
    }

    override fun openDuplicateDialog(documentId: String, name: String, suggestionName: String) {
        InputTextDialog.newInstance(suggestionName).apply {
            setTitle(R.string.new_name)
            setPositiveButtonText(R.string.save)
            setPositiveCallback { presenter?.duplicateDocument(documentId, it) }
        }.also { KeyboardUtils.showDialog(this, it, "Duplicate") }
    }

    override fun openNewDocumentInEditor(newDocumentPath: String) {
        activity?.let { openDocumentManager.openNewDocument(it, newDocumentPath) }
    }

    override fun startKioskMode(documentId: String) {
        // Kiosk setup reads the cached file just as the editor does, so the file must already be
        // downloaded, as the KIOSK_MODE action does first.
        val folder = folderId ?: return
        (activity as? BaseActivityWithLoading)?.let {
            openDocumentManager.openKioskSettings(it, documentId, folder, localDocumentsCache.getStoredDocPath(documentId))
        }
    }

    override fun showInvitationExpiredMessage(documentOwner: String?) {
        showMessage(getString(R.string.signing_invite_expired_message, documentOwner ?: ""))
    }

    override fun restoreEditor(documentId: String, folderId: String, path: String, kioskSettings: KioskSettingsContainer?) {
        // The presence of kiosk settings decides between reopening in kiosk mode and opening the
        // normal editor.
        if (kioskSettings != null) {
            context?.let { openDocumentManager.openInKioskMode(it, documentId, folderId, path, kioskSettings, true) }
        } else {
            (activity as? BaseActivityWithLoading)?.let { openDocumentManager.openDocument(it, documentId, folderId, path, true) }
        }
    }

    override fun showUninviteRequiredDialog(documentId: String) = openFreeFormEditInvitesScreen(documentId)

    override fun openInviteSigners(documentId: String, folderId: String?, setFragmentMainDocuments: Boolean) {
        // The invite screen returns with 1112, which refreshes the list.
        context?.let { startActivityForResult(InviteSignersIntents.buildIntent(it, documentId), 1112) }
    }

    override fun sendDocumetDefaultIntent(documentId: String) {
        // Shares only a document that is still in the list; an unknown id does nothing.
        val document = documentsAdapter.getDocumentById(documentId) ?: return
        shareFile(document)
    }

    override fun showDeleteSelectedDocsWithInvitesWarning(
        selectedItemsId: List<String>, documentIdsAndNamesWithInvites: List<Pair<String, String>>
    ) = confirmDelete(selectedItemsId, R.string.delete_documents_with_invites_message, documentIdsAndNamesWithInvites.joinToString { it.second })

    // Changing folder goes through the main screen, which swaps the fragment; any other host does
    // nothing.
    private fun showFolder(folderId: String) {
        (activity as? com.dratavo.signnownew.screen_main.MainScreenView)?.showFolderFragment(folderId)
    }

    private fun startMove(ids: ArrayList<String>, fromFolderId: String, toFolderId: String?) {
        // All moves share code 1111, so their result refreshes the list. ItemsToMove carries the
        // ids together with MoveArgs.Empty().
        context?.let {
            startActivityForResult(
                MoveActivityIntents.createIntent(it, fromFolderId, ItemsToMove(ids, MoveArgs.Empty()), toFolderId), 1111
            )
        }
    }

    /** Asks [message] naming [names] (by default the documents'), then moves the documents to the trash and leaves select mode. */
    private fun confirmDelete(
        documentIds: List<String>,
        message: Int = R.string.delete_file_message,
        names: String = documentIds.joinToString { findDocumentContentById(it)?.name.orEmpty() }
    ) {
        // The default names are worked out at the call from the list as it is then; for example,
        // ids named Lease and NDA give "Lease, NDA". On OK, select mode ends before the delete
        // request is sent.
        showSimpleAlertDialog(
            title = null,
            message = getString(message, names),
            positiveButton = getString(R.string.delete),
            negativeButton = getString(R.string.cancel),
            positiveButtonCallback = { disableMultiSelect(); presenter?.deleteDocuments(documentIds) }
        )
    }

    private fun shareFile(document: DocumentContent?) {
        val context = context ?: return
        document ?: return
        // A null intent from prepareToExportFile means there is nothing to share, and no chooser
        // opens.
        prepareToExportFile(localDocumentsCache, context, listOf(document))?.let {
            startActivity(Intent.createChooser(it, null))
        }
    }

    companion object {
        /**
         * Stores the id under the key that folderId reads back.
         */
        fun newInstance(folderId: String?): DocumentsFragment = DocumentsFragment().apply {
            arguments = Bundle().apply { putString("args_folder_id", folderId) }
        }
    }
}
