/*
 * Shows the archive system folder by configuring the shared system-folder screen for archived
 * documents with a banner, and routes item and menu actions either to the view model or to
 * base-class dialogs. The view model is built from the folder id and the lazily copied folder
 * settings, and its documentIdToOpen stream drives opening the editor. Adding a folder goes either
 * to a separate create-folder screen or to an in-place text dialog whose entered name goes to
 * vm.addFolder.
 */
package com.dratavo.signnownew.screen_main.archive

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.dratavo.signnownew.actions.ActionType
import com.dratavo.signnownew.actions.ContentActionNew
import com.dratavo.signnownew.app.o.Analytics
import com.dratavo.signnownew.app.analytics.events.ArchiveActionEvent
import com.dratavo.signnownew.app.events.ArchiveAddEvent
import com.dratavo.signnownew.data.repository.FilesDownloadingMode
import com.dratavo.signnownew.extensions.withLoading
import com.dratavo.signnownew.mvvm.observe
import com.dratavo.signnownew.screen_create_folder.CreateFolderIntents
import com.dratavo.signnownew.screen_main.DocumentContent
import com.dratavo.signnownew.screen_main.FolderListContent
import com.dratavo.signnownew.screen_main.system_folder.GetDocumentsMode
import com.dratavo.signnownew.screen_main.system_folder.SystemFolderFragment
import com.dratavo.signnownew.screen_main.system_folder.SystemFolderSettings
import com.dratavo.signnownew.utils.FolderType
import com.dratavo.signnownew.utils.helpers.KeyboardUtils
import com.dratavo.signnownew.view.actionsheet.DefaultSortSettingsHolder
import com.dratavo.signnownew.view.actionsheet.SortSettingDto
import com.dratavo.signnownew.view.dialog.InputTextDialog
import com.signnow.android.appliance.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ArchiveFragment : SystemFolderFragment<ArchiveFragmentViewModel>() {

    companion object {
        fun newInstance(
            folderId: String,
            isSearchMode: Boolean = false
        ): ArchiveFragment {
            // The bundle stores the folder id and the search flag under these literal keys, and
            // isSearchMode defaults to false.
            val args = Bundle()
            args.putString("args_folder_id", folderId)
            args.putBoolean(
                "IS_SEARCH_MODE",
                isSearchMode
            )

            val fragment = ArchiveFragment()
            fragment.arguments = args

            return fragment
        }
    }

    override var sortSettings: SortSettingDto = DefaultSortSettingsHolder.defaultSort
    override val folderType: FolderType
        get() = FolderType.ARCHIVE
    override val systemFolderSettings: SystemFolderSettings by lazy {
        // Only showBanner is changed from the base settings, and because of lazy the copy is taken
        // once, on first access, such as when the view model is created or loadDocsMode is read.
        super.systemFolderSettings.copy(
            showBanner = true
        )
    }
    override val vm: ArchiveFragmentViewModel by viewModel {
        // The folder id and settings reach the view model as Koin parameters in this order, so its
        // constructor must take them in the same order.
        parametersOf(folderId, systemFolderSettings)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Observation is registered after the base setup, and each emitted value is handed to
        // openEditor.
        observe(vm.documentIdToOpen) { data -> openEditor(data) }
    }

    override fun onAddClicked() {
        Analytics.sendEvent2(ArchiveAddEvent())

        // When the create-folder screen is enabled it is started for a result, and otherwise a
        // text dialog collects the name and the view model adds the folder directly.
        if (CreateFolderIntents.isEnabled()) {
            // request code of the create-folder screen
            startActivityForResult(
                context?.let {
                    CreateFolderIntents.createIntent(
                        it,
                        folderId
                    )
                },
                7842
            )
        } else {
            // The dialog is shown under the tag INPUT_TEXT_TAG, and the entered text is passed to
            // vm.addFolder unchanged.
            KeyboardUtils.showDialog(
                this,
                dialogs.showTextInput { value -> vm.addFolder(value) }, "INPUT_TEXT_TAG"
            )
        }
    }

    /** The dialogs of this screen: the new folder's name. */
    private val dialogs = object {
        // A fresh dialog is built on each call, its fields take string resource ids, and
        // positiveCallback receives the typed name.
        fun showTextInput(onEntered: (String) -> Unit) = InputTextDialog.newInstance(null).apply {
            positiveButtonText = R.string.add
            message = R.string.add_folder_message
            title = R.string.adding_folder
            hint = R.string.folder_name
            positiveCallback = onEntered
        }
    }

    override val loadDocsMode: GetDocumentsMode
        get() = if (systemFolderSettings.isSearchMode)
            searchMode
        else
            GetDocumentsMode.SortMode(
                sortSettings,
                FilesDownloadingMode.FILES_DOWNLOADING_DISABLED
            )

    /**
     * Every click is logged with isTemplate false before dispatch, and any action not listed below
     * throws a RuntimeException naming it, so each new action offered here needs its own branch.
     */
    override fun onDocumentActionClick(): (ContentActionNew, DocumentContent) -> Unit =
        { actionItem, content ->
            Analytics.sendEvent2(
                ArchiveActionEvent(actionItem),
                mapOf(Analytics.isTemplate to false)
            )
            when (actionItem.action) {
                ActionType.DELETE -> deleteDocuments(listOf(content))
                ActionType.VIEW_DOCUMENT -> vm.downloadDocumentAndOpen(content)
                ActionType.EMAIL_TO_COPY -> vm.emailCopy(content)
                ActionType.UN_ARCHIVE -> vm.unarchiveDocument(content.id)
                ActionType.MOVE -> showMoveDialog(listOf(content.id))
                ActionType.PRINT -> vm.printDocument(content)
                // The content is cast to FolderListContent, so rename expects that subtype.
                ActionType.RENAME -> this.showRenameDialog((content as FolderListContent))
                ActionType.DUPLICATE -> duplicateDocument(content)
                else -> throw RuntimeException("Unknown ${actionItem.action.name} was selected")
            }
        }

    /**
     * Unarchive makes one view-model call for each selected document id, and any other action goes
     * to the base class handler.
     */
    override fun onPersistentMenuActionClick(): (ContentActionNew) -> Unit = { action ->
        if (action.action == ActionType.UN_ARCHIVE) folderAdapter.getSelectedDocuments().forEach { vm.unarchiveDocument(it.id) }
        else super.onPersistentMenuActionClick()(action)
    }

    /** Documents moved on the move screen (1111) leave the list. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code, or a result that is not OK, leaves the list as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == 1111) refreshData()
    }

    private fun openEditor(data: DocumentOpenData) {
        // Both documentId and path must be non-null, and otherwise a message is shown and nothing
        // opens.
        if (data.documentId != null && data.path != null) {
            openDocumentManager.openDocument(this, data.documentId, folderId, data.path)
        } else {
            showMessage("documentId or path is null")
        }
    }
}
