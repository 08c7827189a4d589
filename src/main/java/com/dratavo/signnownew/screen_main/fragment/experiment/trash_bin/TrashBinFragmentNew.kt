/*
 * Shows the trash bin as a system-folder screen, with an empty-trash toolbar item and actions to
 * restore, restore-to or permanently delete one item or a multi-selection. Koin builds the view
 * model from the folder id and these adjusted settings. The view model posts lists of affected
 * ids: a non-empty list is removed from the adapter, and an empty list reloads everything. The
 * empty-trash click listener is set again after content loads and after each adapter-mode change.
 * Outside search mode, documents load in sort mode with file downloading disabled.
 */
package com.dratavo.signnownew.screen_main.fragment.experiment.trash_bin

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.dratavo.signnownew.actions.ActionType
import com.dratavo.signnownew.actions.ContentActionNew
import com.dratavo.signnownew.app.o.Analytics
import com.dratavo.signnownew.app.events.ActionWithTemplateEvent
import app.base.loading.BaseActivityWithLoading
import com.dratavo.signnownew.common.performAction
import com.dratavo.signnownew.data.repository.FilesDownloadingMode
import com.dratavo.signnownew.extensions.observe
import com.dratavo.signnownew.screen_main.DocumentContent
import com.dratavo.signnownew.screen_main.FolderAdapterModes
import com.dratavo.signnownew.screen_main.system_folder.GetDocumentsMode
import com.dratavo.signnownew.screen_main.system_folder.SystemFolderFragment
import com.dratavo.signnownew.screen_main.system_folder.SystemFolderSettings
import com.dratavo.signnownew.screen_main.trash_bin.TrashBinFragmentViewModel
import com.dratavo.signnownew.screen_main.fragment.experiment.base.refreshDocuments
import com.dratavo.signnownew.screen_move.mvvm.ItemsToMove
import com.dratavo.signnownew.screen_move.mvvm.MoveActivityIntents
import com.dratavo.signnownew.screen_move.mvvm.vm.MoveArgs
import com.dratavo.signnownew.utils.FolderType
import com.dratavo.signnownew.view.actionsheet.DefaultSortSettingsHolder
import com.dratavo.signnownew.view.actionsheet.SortSettingDto
import com.signnow.android.appliance.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class TrashBinFragmentNew : SystemFolderFragment<TrashBinFragmentViewModel>() {

    override val folderType: FolderType
        get() = FolderType.TRASH_BIN

    /**
     * Starts at the default sort, and loadDocsMode reads it on each call, so a new value only
     * takes effect on the next load.
     */
    override var sortSettings: SortSettingDto = DefaultSortSettingsHolder.defaultSort

    /**
     * Computed once from the parent's settings, with the banner shown and the add button hidden.
     * The view model's parameters read it, so the first access to vm also fixes these settings.
     */
    override val systemFolderSettings: SystemFolderSettings by lazy {
        super.systemFolderSettings.copy(
            showBanner = true,
            showFabAdd = false
        )
    }

    /**
     * Built lazily, so folderId and systemFolderSettings must be readable when vm is first used.
     */
    override val vm: TrashBinFragmentViewModel by viewModel { parametersOf(folderId, systemFolderSettings) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // For example, posting ["a","b"] removes just those two rows, while posting an empty list
        // causes a full refresh.
        observe(vm.getDocumentsMovedOrDeletedLiveData()) { folderIds: List<String> ->
            if (folderIds.isEmpty()) {
                refreshDocuments()
            } else {
                applyFolderIds(folderIds)
            }
        }
    }

    /** The documents restored or deleted (the ids the view model posts) leave the list. */
    private fun applyFolderIds(folderIds: List<String>) = notifyItemsWereRemoved(folderIds)

    override fun contentLoaded() {
        super.contentLoaded()
        viewCache.bindEmptyTrashMenuHolder(this)
        setClickForEmptyTrashMenuItem()
    }

    private fun setClickForEmptyTrashMenuItem() {
        // If the view is gone, or the menu has no empty-trash item, the safe calls skip the
        // listener.
        val toolbar = view?.findViewById<Toolbar>(R.id.toolbar)
        toolbar?.menu
            ?.findItem(R.id.action_empty_trash)
            ?.setOnMenuItemClickListener {
                // Only after the user confirms does the request run. The listener returns true, so
                // the click is consumed either way.
                contentActionDialogs.showEmptyTrashConfirmation(activity as? BaseActivityWithLoading) {
                    performAction({
                        // When the adapter is empty, confirming sends no request.
                        if (documentsAdapter.itemCount != 0) {
                            vm.emptyTrash()
                        }
                    })
                }
                true
            }
    }

    override val loadDocsMode: GetDocumentsMode
        get() = if (systemFolderSettings.isSearchMode) {
            searchMode
        } else {
            GetDocumentsMode.SortMode(sortSettings, FilesDownloadingMode.FILES_DOWNLOADING_DISABLED)
        }

    override fun updateUiAfterAdapterModeChanged(mode: FolderAdapterModes) {
        super.updateUiAfterAdapterModeChanged(mode)
        setClickForEmptyTrashMenuItem()
    }

    /**
     * Every action is logged with its template flag before dispatch. Any action other than the
     * three handled here throws, so the sheet must offer only these.
     */
    override fun onDocumentActionClick(): (ContentActionNew, DocumentContent) -> Unit = { action, content ->
        Analytics.logEvent(
            ActionWithTemplateEvent(action),
            hashMapOf(Analytics.templateParamKey to content.isTemplate)
        )

        when (action.action) {
            ActionType.RESTORE -> {
                contentActionDialogs.showRestoreConfirmation(activity as? BaseActivityWithLoading, content) {
                    // A single id is wrapped in a list, and the item itself is passed along with
                    // the loading text.
                    vm.restoreToFolder(listOf(content.id), getString(R.string.trash_bin_restore_loading_message), content)
                }
            }

            ActionType.RESTORE_TO -> {
                // Templates move as TEMPLATE and everything else as DOCUMENT. The move screen is
                // started with request code 1111 and the current folder id. If there is no
                // context, a null intent is passed.
                val moveMode = if (content.isTemplate) MoveArgs.TEMPLATE else MoveArgs.DOCUMENT
                val itemsToMove = ItemsToMove(listOf(content.id), moveMode)
                startActivityForResult(
                    context?.let { MoveActivityIntents.createIntent(it, folderId, itemsToMove) },
                    1111
                )
            }
            ActionType.DELETE_PERMANENTLY -> {
                contentActionDialogs.showDeletePermanentlyConfirmation(activity as? BaseActivityWithLoading, content) {
                    // The loading text depends on the item: for example, a template gets
                    // trash_bin_delete_loading_message_template.
                    vm.deleteFilesPermanently(
                        listOf(content.id),
                        getString(
                            if (content.isTemplate) {
                                R.string.trash_bin_delete_loading_message_template
                            } else {
                                R.string.trash_bin_delete_loading_message
                            }
                        )
                    )
                }

            }
            else -> throw IllegalArgumentException("Action ${action.action.name} not used in this sheet")
        }
    }

    /**
     * Handles the same actions for the current multi-selection. Restore passes the selected
     * documents themselves, while permanent delete passes only their ids.
     */
    override fun onPersistentMenuActionClick(): (ContentActionNew) -> Unit = { action ->
        when (action.action) {
            ActionType.RESTORE -> {
                contentActionDialogs.showRestoreDocsConfirmation(activity as? BaseActivityWithLoading) {
                    vm.restoreSeveralDocs(
                        documentsAdapter.getSelectedDocuments(),
                        getString(R.string.trash_bin_restore_docs_loading_message)
                    )
                }
            }
            ActionType.DELETE_PERMANENTLY -> {
                contentActionDialogs.showDeleteDocsConfirmation(activity as? BaseActivityWithLoading) {
                    vm.deleteFilesPermanently(
                        documentsAdapter.getSelectedDocumentsIds(),
                        getString(R.string.trash_bin_delete_docs_loading_message)
                    )
                }
            }
            else -> super.onPersistentMenuActionClick()
        }
    }

    companion object {
        /**
         * Stores folderId, which may be null, under "args_folder_id" and the search flag under
         * "IS_SEARCH_MODE". The flag defaults to false, so search mode is off unless requested.
         */
        fun newInstance(folderId: String?, isSearchMode: Boolean = false): TrashBinFragmentNew {
            val args = Bundle().also {
                it.putString("args_folder_id", folderId)
                it.putBoolean("IS_SEARCH_MODE", isSearchMode)
            }
            return TrashBinFragmentNew().also {
                it.arguments = args
            }
        }
    }
}
