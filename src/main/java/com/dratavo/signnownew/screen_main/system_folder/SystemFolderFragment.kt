package com.dratavo.signnownew.screen_main.system_folder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dratavo.signnownew.actions.ActionItem
import com.dratavo.signnownew.actions.ActionType
import com.dratavo.signnownew.actions.ContentActionNew
import com.dratavo.signnownew.data.FolderTypeResolver
import com.dratavo.signnownew.extensions.showConfirmDialog
import com.dratavo.signnownew.mvvm.observe
import com.dratavo.signnownew.routing.ShowListener
import com.dratavo.signnownew.screen_main.DocumentContent
import com.dratavo.signnownew.screen_main.FolderAdapter
import com.dratavo.signnownew.screen_main.FolderAdapterModes
import com.dratavo.signnownew.screen_main.FolderContent
import com.dratavo.signnownew.screen_main.FolderListContent
import com.dratavo.signnownew.screen_main.OpenDocumentManager
import com.dratavo.signnownew.screen_main.fragment.experiment.base.OnAddButtonClickListener
import com.dratavo.signnownew.screen_main.mvvm.Navigator
import com.dratavo.signnownew.utils.FolderType
import com.dratavo.signnownew.utils.PermissionRequestHandler
import com.dratavo.signnownew.utils.attachment.DocumentBeforeDeleteVerifier
import com.dratavo.signnownew.utils.deeplinks.PrintController
import com.dratavo.signnownew.utils.dialogs.ContentActionDialogs
import com.dratavo.signnownew.utils.helpers.KeyboardUtils
import com.dratavo.signnownew.utils.helpers.applySchedulersObservable
import com.dratavo.signnownew.view.actionsheet.BottomSheetHolder
import com.dratavo.signnownew.view.bottom_menu.BottomMenuState
import com.dratavo.signnownew.view.actionsheet.SortSettingDto
import com.dratavo.signnownew.view.actionsheet.SorterActionSheet
import com.dratavo.signnownew.view.bottom_menu.BottomMenuManager
import com.dratavo.signnownew.view.bottom_menu.BottomMenuStore
import com.dratavo.signnownew.view.dialog.InputTextDialog
import com.signnow.android.appliance.R
import com.dratavo.signnownew.screen_move.mvvm.ItemsToMove
import com.dratavo.signnownew.screen_serach_documents.v2.Searchable
import com.dratavo.signnownew.screen_move.mvvm.MoveActivityIntents
import com.dratavo.signnownew.screen_move.mvvm.vm.MoveArgs
import io.reactivex.disposables.Disposable
import java.io.File
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

/**
 * Base of the system-folder screens (Documents, Templates, Archive, Trash Bin, Kiosk, team
 * folders, search): the toolbar, the list with its sort and search, the add button and the
 * multi-select menu, set up by [SystemFolderUIConfigurator].
 */
abstract class SystemFolderFragment<T : SystemFolderViewModel> : SnContentFragment<T>(), OnAddButtonClickListener, Searchable, ShowListener {

    internal abstract val folderType: FolderType

    abstract var sortSettings: SortSettingDto

    /** A screen made with "IS_SEARCH_MODE" (its newInstance's isSearchMode) lists search results. */
    open val systemFolderSettings: SystemFolderSettings
        get() = SystemFolderSettings(isSearchMode = arguments?.getBoolean("IS_SEARCH_MODE") ?: false)

    val settings: SystemFolderSettings
        get() = systemFolderSettings

    val folderAdapter: FolderAdapter
        get() = documentsAdapter

    /** The query of the running search; null outside a search. */
    var currentQuery: String? = null

    /** What a search started from this screen searches in. */
    val searchContext: String
        get() = folderId

    /** The search a search-mode screen runs; [currentQuery] feeds its query. */
    var searchMode = GetDocumentsMode.Search(null)

    val permissionRequester: PermissionRequestHandler by inject { parametersOf(this) }

    val openDocumentManager: OpenDocumentManager by inject()

    /** Opens the action sheets (add, clouds, document actions) in this screen. */
    val sheetView: BottomSheetHolder by inject()

    internal val contentActionDialogs: ContentActionDialogs by inject { parametersOf(activity) }

    val documentExporter = DocumentExporter()

    private val printController: PrintController by inject()

    private val uiConfigurator = SystemFolderUIConfigurator()

    private val bottomMenuStore: BottomMenuStore by inject()

    private val bottomMenuManager: BottomMenuManager by inject()

    private val beforeDeleteVerifier: DocumentBeforeDeleteVerifier by inject()

    private var bottomMenuStates: Disposable? = null

    /** The UI configurator under the name screens call it by. */
    protected val viewCache: SystemFolderUIConfigurator
        get() = uiConfigurator

    protected val viewState: SystemFolderUIConfigurator
        get() = uiConfigurator

    /** What the folder screen that opened the search does with a document action picked there. */
    fun pendingAction() = searchOpenerAction

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_system_folder, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        uiConfigurator.configureCommonUIElements(this, folderType, onPersistentMenuActionClick())
        // The add button and the multi-select menu follow the bottom menu's state.
        bottomMenuStates = bottomMenuStore.stateSubject.subscribe { uiConfigurator.configureBottomMenu(this, it) }
        uiConfigurator.initToolbar(this, folderType.folderName)
        // the add button (gone in the layout) shows where the settings offer it
        uiConfigurator.configureBottomMenu(this, BottomMenuState.DefaultMenu)
        if (settings.isSearchMode) {
            uiConfigurator.configureForSearch(this)
        }
        observe(vm.intentEvents) { startActivity(it) }
        observe(vm.removedDocumentIds) { notifyItemsWereRemoved(it) }
        observe(vm.printRequests) { document ->
            activity?.let { printController.printFile(File(vm.getDocumentFilePath(document)), document.name, it) }
        }
        reloadContent()
        loadedOnViewCreated = true
    }

    override fun onDestroyView() {
        bottomMenuStates?.dispose()
        super.onDestroyView()
    }

    fun initRecyclerView(recyclerView: RecyclerView) = attachRecyclerView(recyclerView)

    /** Sets up the list as [settings] allow: without multi-select a long press selects nothing. */
    fun getListController() = ListController()

    inner class ListController {
        fun setUp() {
            if (!settings.multiSelectAvailable) documentsAdapter.setLongClickDisabledMode()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionRequester.handleResult(requestCode, permissions, grantResults)
    }

    /** Opens the screen of the folder [folderId] (Documents, Templates, ...) in the main screen. */
    fun openFolder(folderId: String) {
        val type = FolderTypeResolver.resolveFolderType(folderId) ?: FolderType.DOCUMENTS
        (activity as? Navigator)?.openRoute(type.getRoute(folderId))
    }

    fun onAddDocumentsClick() = onAddClicked()

    /** A tap on a folder opens it; on a document, its action sheet. */
    override fun onItemClick(content: FolderListContent) {
        if (content is FolderContent) content.id?.let { openFolder(it) } else onLeadingIconClick(content)
    }

    /** A document's or a folder's more button opens its action sheet. */
    override fun onLeadingIconClick(content: FolderListContent) {
        if (content is DocumentContent) sheetView.openDocumentActionSheet(childFragmentManager, content, onDocumentActionClick())
        if (content is FolderContent) sheetView.openFolderActionSheet(childFragmentManager, content) { action, folder ->
            if (action.action == ActionType.OPEN_FOLDER) folder.id?.let { openFolder(it) }
            if (action.action == ActionType.RENAME) showRenameDialog(folder)
            if (action.action == ActionType.MOVE) folder.id?.let { showMoveDialog(listOf(it)) }
            if (action.action == ActionType.DELETE) showConfirmDialog { vm.deleteFolder(folder) }
        }
    }

    /** Set by the view's own load, so the router's first show doesn't load (and untick) the list again; a hidden list loads when shown. */
    private var loadedOnViewCreated = false

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) loadedOnViewCreated = false
    }

    /** The main screen's router shows this screen again (e.g. after a sync): the list loads again. */
    override fun onFragmentShown() {
        if (loadedOnViewCreated) loadedOnViewCreated = false else reloadContent()
    }

    override fun onAddClicked() {}

    open fun onDocumentActionClick(): (ContentActionNew, DocumentContent) -> Unit = documentActionCallback()

    /** The selection bar's actions on all selected documents (Move, Delete; the folders add their own). */
    open fun onPersistentMenuActionClick(): (ContentActionNew) -> Unit = { action ->
        val selected = folderAdapter.getSelectedDocuments()
        when (action.action) {
            ActionType.MOVE -> showMoveDialog(selected.map { it.id }).also { folderAdapter.setDefaultMode() }
            ActionType.DELETE -> deleteDocuments(selected)
            else -> Unit
        }
    }

    /** Moves [documents] to the trash after the question the verifier picks: their pending invites, a template's or a file's. */
    fun deleteDocuments(documents: List<DocumentContent>) {
        beforeDeleteVerifier.verify(documents).compose(applySchedulersObservable()).subscribe({ result ->
            val delete = { ids: List<String>, loadingText: String -> folderAdapter.setDefaultMode(); vm.deleteDocuments(ids, loadingText) }
            val named = result.copy(name = documents.joinToString { it.name })
            when {
                result.documentNamesWithInvites.isNotEmpty() -> contentActionDialogs.deleteWithInvites(result, delete)
                result.shouldShowDeleteTemplateDialog -> contentActionDialogs.deleteTemplate(named, delete)
                else -> contentActionDialogs.deleteFile(named, delete)
            }
        }, { showMessage(it.localizedMessage) })
    }

    open fun documentActionCallback(): (ActionItem, DocumentContent) -> Unit = { _, _ -> }

    /**
     * The sort sheet; a chosen sort is kept and the list is loaded again with it.
     */
    fun showFilterDialog() {
        SorterActionSheet().apply {
            initSorterForFolder(folderType, sortSettings) {
                sortSettings = it
                reloadContent()
            }
        }.show(childFragmentManager, SorterActionSheet::class.java.simpleName)
    }

    /** Shows the demo-guide card at the top of the list; [guide] is the guide the user picked. */
    fun showDemoGuides(guide: Int) = folderAdapter.initDemoGuides()

    /** Opens the move screen for the documents or folders [ids] of this folder; its result comes back as 1111. */
    fun showMoveDialog(ids: List<String>) {
        startActivityForResult(context?.let {
            MoveActivityIntents.createIntent(it, folderId, ItemsToMove(contentItems = ids, args = MoveArgs.Empty()))
        }, 1111)
    }

    /** Asks for a new name of the document or folder [content], then renames it. */
    fun showRenameDialog(content: FolderListContent) {
        InputTextDialog.newInstance(content.name).apply {
            setTitle(R.string.action_rename)
            setHint(R.string.new_name)
            setPositiveButtonText(R.string.save)
            setPositiveCallback { vm.rename(content, it) }
        }.also { KeyboardUtils.showDialog(this, it, "RenameDialog") }
    }

    fun renameDocument(document: DocumentContent) = showRenameDialog(document)

    /** Makes a copy of the document in this folder. */
    fun duplicateDocument(document: DocumentContent) = vm.duplicateDocument(document)

    /** The search screen that shows this folder passes its query in; the list loads again with it. */
    override fun search(query: String) {
        currentQuery = query
        searchMode = searchMode.copy(query = query)
        reloadContent()
    }

    /** Loads the list again from the first page. */
    fun reloadContent() = refreshData()

    /** Brings the toolbar and the menus in line with the adapter's mode. */
    fun applyAdapterMode() = updateUiAfterAdapterModeChanged(folderAdapter.mode)

    override fun contentLoaded() {
        uiConfigurator.contentLoaded(this, GetDocumentsMode.Search(currentQuery ?: ""))
    }

    override fun updateUiAfterAdapterModeChanged(mode: FolderAdapterModes) {
        if (view == null) return
        uiConfigurator.toggleToolbarItems(this, mode)
        bottomMenuManager.setState(if (mode is FolderAdapterModes.MultiSelect) BottomMenuState.MultiselectMenu else BottomMenuState.DefaultMenu)
        if (mode is FolderAdapterModes.MultiSelect) {
            uiConfigurator.displaySelectedItemsText(this, mode.getSelectedItemsCount())
        }
    }

    companion object {
        /** The query of the last search left from a system folder. */
        var savedSearchQuery: String? = null
            private set

        private var searchOpenerAction: ((ContentActionNew, DocumentContent) -> Unit)? = null

        fun saveSearchState(query: String?, openerAction: ((ContentActionNew, DocumentContent) -> Unit)? = null) {
            savedSearchQuery = query
            searchOpenerAction = openerAction
        }
    }
}
