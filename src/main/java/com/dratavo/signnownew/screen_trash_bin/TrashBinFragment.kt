/*
 * Shows the trash folder's items by reusing the DocumentsFragment list, and adds actions to
 * restore, restore to a chosen folder, permanently delete and empty the trash. Each action goes
 * from a menu item or the document bottom sheet, through showConfirmationDialog, and then to a
 * TrashBinPresenter call once the user confirms; batch actions then leave multi-select. The
 * lateinit presenter is set in initPresenter and must exist before any other method that reads it.
 * emptyDataset is written in updateContent and read in onCreateOptionsMenu, and
 * invalidateOptionsMenu calls keep the toolbar menu in step with the list and the selection state.
 */
package com.dratavo.signnownew.screen_trash_bin

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import app.base.loading.BaseActivityWithLoading
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.dratavo.signnownew.actions.ActionType
import com.dratavo.signnownew.actions.ContentActionNew
import com.dratavo.signnownew.data.FolderTypeResolver
import com.dratavo.signnownew.mvp.BaseView
import com.dratavo.signnownew.screen_help.createSingleDocumentMoveIntent
import com.dratavo.signnownew.screen_main.DocumentContent
import com.dratavo.signnownew.screen_main.FolderListContent
import com.dratavo.signnownew.screen_main.action.ContentAction
import com.dratavo.signnownew.screen_main.documents.DocumentsFragment
import com.dratavo.signnownew.screen_main.documents.DocumentsPresenter
import com.dratavo.signnownew.screen_main.documents.DocumentsView
import com.dratavo.signnownew.utils.FolderType
import com.dratavo.signnownew.utils.helpers.KeyboardUtils
import com.dratavo.signnownew.utils.helpers.hide
import com.dratavo.signnownew.view.bottom_menu.ActionsBottomMenuLayout
import com.signnow.android.appliance.R
import org.koin.android.ext.android.get
import org.koin.core.parameter.parametersOf

class TrashBinFragment : DocumentsFragment(), TrashBinView {

    /**
     * Casts the item to DocumentContent, so a long click on any other FolderListContent type
     * throws ClassCastException; returning true consumes the click, and the menu is rebuilt to
     * match the new selection state.
     */
    override val longClicked: (FolderListContent) -> Boolean = {
        showBottomMenuFor(it as DocumentContent)
        activity?.invalidateOptionsMenu()
        true
    }

    /**
     * True when the unfiltered trash list is empty; it then makes onCreateOptionsMenu leave the
     * toolbar menu empty.
     */
    private var emptyDataset: Boolean = false

    private lateinit var presenter: TrashBinPresenter

    override fun initPresenter(folderId: String?): DocumentsPresenter<DocumentsView>? {
        folderId?.let {
            // Koin builds a presenter bound to this folder id; when folderId is null nothing is
            // assigned, and the read of presenter below throws because the lateinit is
            // uninitialized.
            presenter = get<TrashBinPresenter>(null) { parametersOf(it) }
        }

        // Only the raw DocumentsPresenter type is checked at runtime, since generic arguments are
        // erased.
        return presenter as? DocumentsPresenter<DocumentsView>
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Returning before inflating leaves the menu empty, so an empty trash shows neither the
        // empty-trash nor the sort action.
        if (emptyDataset) {
            return
        }

        // Selection mode gets the restore and delete menu; otherwise the normal trash menu plus
        // the shared document items is shown.
        if (isMultiSelectMode) {
            inflater.inflate(R.menu.menu_trash_bin_selection, menu)
        } else {
            inflater.inflate(R.menu.menu_trash_bin, menu)
            addDocumentsMenuItems(menu)
        }

        // findItem returns null for ids the inflated menu lacks, so each listener below is set
        // only where its item exists.
        val emptyTrashMenuItem = menu.findItem(R.id.action_empty_trash)
        val restoreTrashMenuItem = menu.findItem(R.id.action_trash_restore)
        val deleteTrashMenuItem = menu.findItem(R.id.action_trash_delete)

        emptyTrashMenuItem?.setOnMenuItemClickListener {
            askToEmptyTrash()
            true
        }

        restoreTrashMenuItem?.setOnMenuItemClickListener {
            // Both batch actions act on the ids selected at click time, not at the time the menu
            // was built.
            askToRestoreFiles(selectedDocumentsIds)
            true
        }

        deleteTrashMenuItem?.setOnMenuItemClickListener {
            askToPermanentDelete(selectedDocumentsIds)
            true
        }

        menu.findItem(R.id.sort_by)?.apply {
            setOnMenuItemClickListener {
                showSortingBottomSheet()
                true
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true) // the trash's actions are on its activity's action bar
        val actionBar = (activity as? AppCompatActivity)?.supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        // super.onViewCreated attached the presenter (once: a second attach loaded the list again, unticking it)
    }

    /**
     * A missing document falls back to the documents root, so a restore never goes without a
     * target folder.
     */
    private fun getRootFolder(documentContent: DocumentContent?): String {
        documentContent ?: return FolderTypeResolver.getDocumentsFolderId()
        return if (documentContent.isTemplate) {
            FolderTypeResolver.getTemplatesFolderId()
        } else {
            FolderTypeResolver.getDocumentsFolderId()
        }
    }

    private fun restoreSingleFile(documentId: String) {
        val document = findDocumentContentById(documentId)
        val title = document?.name
        // A null document counts as a non-template, so the dialog names the documents folder.
        val targetFolderDescription = if (document?.isTemplate == true)
            FolderType.getFolderNameByType(FolderType.TEMPLATES)
        else
            FolderType.getFolderNameByType(FolderType.DOCUMENTS)
        showConfirmationDialog(
                title = getString(R.string.trash_bin_restore_single_doc_title),
                message = getString(
                        R.string.trash_bin_restore_single_doc_description,
                        title,
                        targetFolderDescription
                ),
                positiveBtnText = getString(R.string.trash_bin_bottom_sheet_restore),
                result = {
                    presenter.restoreToFolder(
                            documentIds = listOf(documentId),
                            messageInLoading = getString(R.string.trash_bin_restore_loading_message),
                            folderId = getRootFolder(document)
                    )
                }
        )
    }

    /**
     * Asks for confirmation, then hands the whole trash to the presenter. Unlike the batch
     * actions, this one does not leave multi-select mode.
     */
    private fun askToEmptyTrash() {
        showConfirmationDialog(
                title = getString(R.string.trash_bin_clear_title),
                message = getString(R.string.trash_bin_clear_description),
                positiveBtnText = getString(R.string.trash_bin_clear_btn),
                result = {
                    run {
                        presenter.emptyTrash(
                                findDocumentContents(emptyList()),
                                getString(R.string.trash_bin_delete_docs_loading_message)
                        )
                    }
                }
        )
    }

    private fun askToPermanentDelete(documentIds: List<String>) {
        // documentIds must not be empty, or indexing the first id throws
        // IndexOutOfBoundsException.
        val firstDocument = findDocumentContentById(documentIds[0])
        val message = getDeleteLoadingMessage(documentIds)
        // True only when more than one id is given; for example, two ids give the generic plural
        // title and message. One id gives a title with the "template" or "doc" type name and a
        // message with the first document's name.
        val deletingSingleDoc = documentIds.size > 1
        val docTitle = if (deletingSingleDoc) {
            getString(R.string.trash_bin_delete_docs_title)
        } else {
            val fileTypeDoc = getString(R.string.trash_bin_delete_file_type_doc)
            val fileTypeTemplate = getString(R.string.trash_bin_delete_file_type_template)
            val documentTypeName = if (firstDocument?.isTemplate == true) {
                fileTypeTemplate
            } else {
                fileTypeDoc
            }
            getString(R.string.trash_bin_delete_doc_title, documentTypeName)
        }
        val description = if (deletingSingleDoc) {
            getString(R.string.trash_bin_delete_docs_message)
        } else {
            getString(R.string.trash_bin_delete_doc_message, firstDocument?.name)
        }
        showConfirmationDialog(
                title = docTitle,
                message = description,
                positiveBtnText = getString(R.string.delete),
                result = {
                    presenter.deleteFilesPermanently(documentIds, message)
                    disableMultiSelect()
                }
        )
    }

    /**
     * Restored items are split by root folder. For example, with two selected templates and one
     * document, the presenter gets {templatesId: [t1, t2], documentsId: [d1]} and, since there are
     * three ids, the plural loading message.
     */
    private fun askToRestoreFiles(ids: List<String>) {
        val documentContents = findDocumentContents(ids)
        showConfirmationDialog(
                title = getString(R.string.trash_bin_restore_docs_title),
                message = getString(R.string.trash_bin_restore_docs_description),
                positiveBtnText = getString(R.string.trash_bin_bottom_sheet_restore),
                result = {
                    val folderToDocuments = documentContents.groupBy { this.getRootFolder(it) }
                            .mapValues {
                                // Only ids go to the presenter; the DocumentContent objects are
                                // resolved before the dialog opens.
                                it.value.map { contentItem -> contentItem.id }
                            }
                    presenter.moveToDifferentFolders(
                            folderToDocuments,
                            getDocsRestoreLoadingMessage(ids)
                    )
                    disableMultiSelect()
                }
        )
    }

    override fun initToolbarContent() {
    }

    override fun updateContent(folderListContent: MutableList<FolderListContent>, goToTopOfList: Boolean, currentSortType: Int) {
        // emptyDataset only changes for lists delivered while the presenter's content string is
        // blank, so a list loaded with non-blank content never hides the menu.
        if (presenter.getContent().isBlank()) {
            emptyDataset = folderListContent.isEmpty()
            activity?.invalidateOptionsMenu()
        }
        super.updateContent(folderListContent, goToTopOfList, currentSortType)
    }

    override fun setMultiSelectModeForItem(isSelect: Boolean) {
        // Selection actions live in the toolbar menu here, so the shared selection layout stays hidden
        view?.findViewById<LinearLayout>(R.id.toolbar_multiselect_layout)?.hide()
        // Rebuilds the options menu so onCreateOptionsMenu switches between the selection menu and
        // the normal menu.
        activity?.invalidateOptionsMenu()
    }

    /**
     * One id gives a template- or document-specific message, depending on the item it finds; more
     * ids give the shared plural one.
     */
    private fun getDeleteLoadingMessage(documentIds: List<String>): String {
        return if (documentIds.size > 1) {
            getString(R.string.trash_bin_delete_docs_loading_message)
        } else {
            if (findDocumentContentById(documentIds[0])?.isTemplate == true) {
                getString(R.string.trash_bin_delete_loading_message_template)
            } else {
                getString(R.string.trash_bin_delete_loading_message)
            }
        }
    }

    private fun getDocsRestoreLoadingMessage(ids: List<String>): String {
        return if (ids.size > 1) {
            getString(R.string.trash_bin_restore_docs_loading_message)
        } else {
            getString(R.string.trash_bin_restore_loading_message)
        }
    }

    /**
     * If the host activity is not a BaseActivityWithLoading, no dialog appears and result never
     * runs. result is wired only to the positive button; cancel and dismissal pass no callback.
     */
    private fun showConfirmationDialog(title: String, message: String, positiveBtnText: String, result: () -> Unit) {
        (activity as? BaseActivityWithLoading)?.let {
            BaseView.AlertDialogBuilder.showSimpleAlertDialog(
                    activity = it,
                    title = title,
                    message = message,
                    positiveButton = positiveBtnText,
                    negativeButton = getString(R.string.cancel),
                    cancellable = true,
                    positiveButtonCallback = result
            )
        }
    }

    override fun showDocumentInteractionBottomMenu(document: DocumentContent) {
        activity?.let {
            // Hides the keyboard before opening the sheet, and wires the sheet to the
            // ContentActionNew handler below.
            KeyboardUtils.hideKeyboardAndRun(it, view) {
                sheetView.openDocumentActionSheet(childFragmentManager, document, NEWonBottomSheetOptionSelected)
            }
        }
    }

    private val onBottomSheetOptionSelected = { docId: String, action: ContentAction ->
        when (action) {
            ContentAction.RESTORE -> {
                restoreSingleFile(docId)
            }
            ContentAction.RESTORE_TO -> {
                val documentContent = presenter.getDocument(docId)
                val isTemplate = documentContent?.isTemplate ?: false
                startActivityForResult(context?.let { createSingleDocumentMoveIntent(it, docId, presenter.currentFolderId(), isTemplate) }, 5950)
            }
            ContentAction.DELETE_PERMANENTLY -> {
                askToPermanentDelete(listOf(docId))
            }
            else -> throw IllegalArgumentException("There is not such action as: $action")
        }

        view?.findViewById<ActionsBottomMenuLayout>(R.id.bottom_menu)?.bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
    }

    /**
     * Handles only the restore, restore-to and permanent-delete types; any other type throws
     * IllegalArgumentException. The sheet is hidden right after dispatch, before any confirmation
     * dialog the action opened is answered.
     */
    private val NEWonBottomSheetOptionSelected: (ContentActionNew, DocumentContent) -> Unit = { action, document ->
        val docId = document.id
        when (action.action) {
            ActionType.RESTORE -> {
                restoreSingleFile(docId)
            }
            ActionType.RESTORE_TO -> {
                val documentContent = presenter.getDocument(docId)
                // A document the presenter cannot find is treated as a non-template for the move
                // screen.
                val isTemplate = documentContent?.isTemplate ?: false
                startActivityForResult(context?.let { createSingleDocumentMoveIntent(it, docId, presenter.currentFolderId(), isTemplate) }, 5950)
            }
            ActionType.DELETE_PERMANENTLY -> {
                askToPermanentDelete(listOf(docId))
            }
            else -> throw IllegalArgumentException("There is not such action as: $action")
        }

        view?.findViewById<ActionsBottomMenuLayout>(R.id.bottom_menu)?.bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
    }

    companion object {

        fun createInstance(): TrashBinFragment {
            val args = Bundle()
            // Stores the trash folder id under the folder-id argument key, so every instance built
            // here opens on the trash folder.
            args.putString("args_folder_id", FolderTypeResolver.getTrashFolderId())

            return TrashBinFragment().apply {
                arguments = args
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
