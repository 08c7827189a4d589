/*
 * Shows the templates system folder as a SystemFolderFragment that sets its view model, its sort
 * or search loading mode and its banner, and routes add-sheet choices, per-document actions and
 * returned activity results. Document actions that need a local file first call
 * vm.downloadDocument, and only in the callback they pass to it do they give
 * vm.getDocumentFilePath to openDocumentManager. Screens started for a result come back through
 * onActivityResult, which picks a folder refresh, a list reload or a switch of the main screen
 * route by request code. A created document, delivered through vm.documentCreatedLiveData, leads
 * to the Documents route and then the invite signers screen.
 */
package com.dratavo.signnownew.screen_main.menu.folder_actions

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.base.loading.BaseActivityWithLoading
import com.dratavo.signnownew.Features
import com.dratavo.signnownew.actions.ActionType
import com.dratavo.signnownew.actions.ContentActionNew
import com.dratavo.signnownew.data.FolderTypeResolver
import com.dratavo.signnownew.data.repository.FilesDownloadingMode
import com.dratavo.signnownew.mvvm.observe
import com.dratavo.signnownew.screen_create_folder.CreateFolderIntents
import com.dratavo.signnownew.screen_invite_signers.updated.InviteSignersIntents
import com.dratavo.signnownew.screen_main.DocumentContent
import com.dratavo.signnownew.screen_main.FolderListContent
import com.dratavo.signnownew.screen_main.MainScreenFragmentRoute
import com.dratavo.signnownew.screen_main.system_folder.GetDocumentsMode
import com.dratavo.signnownew.screen_main.system_folder.SystemFolderFragment
import com.dratavo.signnownew.screen_main.system_folder.SystemFolderSettings
import com.dratavo.signnownew.screen_main.fragment.experiment.base.onAdapterModeChanged
import com.dratavo.signnownew.screen_main.mvvm.RouteListener
import com.dratavo.signnownew.screen_select_documents.SelectDocumentsAim
import com.dratavo.signnownew.screen_select_documents.SelectDocumentsIntents
import com.dratavo.signnownew.screen_upgrade.openUpgradeScreen
import com.dratavo.signnownew.utils.FolderType
import com.dratavo.signnownew.view.SnEmptyFolderView
import com.dratavo.signnownew.view.actionsheet.DefaultSortSettingsHolder
import com.dratavo.signnownew.view.actionsheet.SortSettingDto
import com.dratavo.signnownew.view.dialogues.singning_link.SigningLinkDialog
import com.signnow.android.appliance.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

open class TemplatesFragment : SystemFolderFragment<TemplatesFragmentViewModel>() {

    companion object {
        /**
         * Puts folderId and isSearchMode into the arguments bundle rather than fields, so Android
         * can restore them when it recreates the fragment; isSearchMode defaults to false, a plain
         * folder listing.
         */
        fun newInstance(folderId: String, isSearchMode: Boolean = false): TemplatesFragment {
            val args = Bundle().apply {
                putString("args_folder_id", folderId)
                putBoolean("IS_SEARCH_MODE", isSearchMode)
            }
            return TemplatesFragment().apply { arguments = args }
        }
    }

    /**
     * Starts from the shared default sort; because loadDocsMode is a getter, each load reads
     * whatever value this var holds at that moment.
     */
    override var sortSettings: SortSettingDto = DefaultSortSettingsHolder.defaultSort

    override val folderType = FolderType.TEMPLATES

    /**
     * Lazy, so super's settings are copied only once, on first access, with showBanner forced to
     * true and every other field kept; the view model and loadDocsMode both read this same copy.
     */
    override val systemFolderSettings: SystemFolderSettings by lazy {
        super.systemFolderSettings.copy(showBanner = true)
    }

    /**
     * Open so a subclass can hide the add button on the empty folder view; onViewCreated reads it
     * once.
     */
    open val showAddTemplateButtonOnEmptyView: Boolean = true

    /**
     * Koin builds the view model with folderId and the banner-enabled settings as its parameters.
     */
    override val vm: TemplatesFragmentViewModel by viewModel {
        parametersOf(folderId, systemFolderSettings)
    }

    /**
     * In search mode the sort settings are ignored and the shared search mode is used; otherwise
     * documents load with the current sortSettings, after the folder is synced (without files, as
     * the archive does): nothing else brings templates made elsewhere.
     */
    override val loadDocsMode: GetDocumentsMode
        get() = if (systemFolderSettings.isSearchMode) {
            searchMode
        } else {
            GetDocumentsMode.SortMode(sortSettings, FilesDownloadingMode.FILES_DOWNLOADING_DISABLED)
        }

    override fun onAddClicked() {
        // Only CREATE_FOLDER and MAKE_TEMPLATE are handled here; any other item picked from the
        // sheet throws.
        sheetView.openAddTemplateActionSheet(childFragmentManager) { actionItem ->
            when (actionItem.action) {
                ActionType.CREATE_FOLDER -> startActivityForResult(
                    context?.let { CreateFolderIntents.createIntent(it, folderId) },
                    7842
                )
                ActionType.MAKE_TEMPLATE -> {
                    val pickerIntent = context?.let {
                        // The template aim carries the documents folder id from the device id
                        // provider, not this fragment's folderId.
                        SelectDocumentsIntents.createIntent(
                            it,
                            SelectDocumentsAim.TemplateAim(FolderTypeResolver.DeviceIdProvider.getDocumentsFolderId())
                        )
                    }
                    // The picker starts only when a context was available to build its intent.
                    pickerIntent?.let { startActivityForResult(4438, it) }
                }
                else -> throw RuntimeException("$actionItem is unavailable in TemplatesFragment")
            }
        }
    }

    /**
     * Returns a handler rather than acting directly; each action type maps to one call, and an
     * unlisted type throws with its name.
     */
    override fun onDocumentActionClick(): (ContentActionNew, DocumentContent) -> Unit = { action, content ->
        when (action.action) {
            ActionType.SIGN_TEMPLATE -> signTemplate(content)
            ActionType.OPEN_IN_EDITOR -> openInEditor(content)
            ActionType.INVITE_TO_SIGN -> contentActionDialogs.showInviteToSignDialog(
                content.name,
                activity as? BaseActivityWithLoading
            ) { requestMessage ->
                vm.inviteToSign(requestMessage, content.id)
            }
            ActionType.KIOSK_MODE -> {
                // With the feature on, the file is downloaded before kiosk settings open with its
                // local path; without it, the upgrade screen opens under code 7512.
                if (Features.KIOSK_MODE.isFeatureAvailable()) {
                    vm.downloadDocument(content) {
                        startKiosk(content.id, vm.getDocumentFilePath(content))
                    }
                } else {
                    startActivityForResult(
                        context?.let { openUpgradeScreen(it) },
                        7512
                    )
                }
            }
            ActionType.DELETE -> deleteDocuments(listOf(content))
            // The move screen moves it; its result (1111) loads the list again.
            ActionType.MOVE -> showMoveDialog(listOf(content.id))
            // The cast throws ClassCastException if the content is not a FolderListContent.
            ActionType.RENAME -> showRenameDialog(content as FolderListContent)
            // The dialog is shown with an empty tag.
            ActionType.SIGNING_LINK -> SigningLinkDialog.newInstance(content.id).show(
                childFragmentManager,
                ""
            )
            else -> throw RuntimeException("Unknown ${action.action.name} was selected")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Super runs first for any codes the base class handles; cancelled or failed results skip
        // the dispatch below.
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Code 90: the documents folder is refreshed first, then the main screen switches
                // to the Documents route for that same folder id.
                90 -> {
                    vm.refreshFolder(FolderTypeResolver.DeviceIdProvider.getDocumentsFolderId())
                    (activity as? RouteListener)?.onRouteSelected(
                        MainScreenFragmentRoute.Documents(
                            FolderTypeResolver.DeviceIdProvider.getDocumentsFolderId()
                        )
                    )
                }
                // returned from the invite signers screen
                1112 ->
                    vm.refreshFolder(FolderTypeResolver.DeviceIdProvider.getDocumentsFolderId())
                // Code 3999 re-applies the list adapter mode.
                3999 -> onAdapterModeChanged()
                1111 -> refreshData()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The empty view shows the add_template button only if showAddTemplateButtonOnEmptyView is
        // true, and its click opens the same add sheet as onAddClicked.
        with(view.findViewById<SnEmptyFolderView>(R.id.view_empty_folder)) {
            this.updateState(
                showAddTemplateButtonOnEmptyView,
                R.string.add_template
            ) { onAddClicked() }
        }
        // The route switches to Documents before the invite screen starts, so after that screen
        // returns with code 1112 the documents folder is refreshed while it is on show.
        observe(vm.documentCreatedLiveData) {
            (activity as? RouteListener)?.onRouteSelected(
                MainScreenFragmentRoute.Documents(
                    FolderTypeResolver.DeviceIdProvider.getDocumentsFolderId()
                )
            )
            startActivityForResult(
                context?.let { context ->
                    InviteSignersIntents.buildIntent(context, it)
                },
                1112
            )
        }
    }

    /**
     * Passes this fragment's folderId along with the downloaded file's path.
     */
    private fun startKiosk(documentId: String, filePath: String) {
        openDocumentManager.openKioskSettings(this, documentId, folderId, filePath)
    }

    /**
     * Downloads first so getDocumentFilePath points at a local file when the document opens.
     */
    private fun signTemplate(content: DocumentContent) {
        vm.downloadDocument(content) {
            openDocumentManager.openDocument(
                this, content.id,
                folderId,
                vm.getDocumentFilePath(content)
            )
        }
    }

    private fun openInEditor(content: DocumentContent) {
        vm.downloadDocument(content) {
            // Unlike openDocument above, this call takes the file path before folderId.
            openDocumentManager.openInEditMode(
                this, content.id,
                vm.getDocumentFilePath(content), folderId
            )
        }
    }
}
