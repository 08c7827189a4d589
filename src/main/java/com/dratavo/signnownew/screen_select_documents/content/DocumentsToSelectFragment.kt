/*
 * Shows one folder's contents inside the document-selection screen and passes every choice up to
 * the activity-scoped SelectDocumentsActivityViewModel. The selection aim, read from the fragment
 * arguments, sets the adapter mode and decides whether tapping a document returns it at once.
 * Folder taps ask the parent view model to open that folder, and checkbox toggles add or remove
 * ids in the parent's selected list. The fragment's own view model is built from the folder id,
 * the aim, and the parent's current and initial selected ids.
 */
package com.dratavo.signnownew.screen_select_documents.content

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dratavo.signnownew.screen_main.DocumentContent
import com.dratavo.signnownew.screen_main.FolderContent
import com.dratavo.signnownew.screen_main.FolderListContent
import com.dratavo.signnownew.screen_main.system_folder.GetDocumentsMode
import com.dratavo.signnownew.screen_main.SnContentFragment
import com.dratavo.signnownew.screen_select_documents.SelectDocumentsActivity
import com.dratavo.signnownew.screen_select_documents.SelectDocumentsActivityViewModel
import com.dratavo.signnownew.screen_select_documents.SelectDocumentsAim
import com.dratavo.signnownew.utils.helpers.deliverResult
import com.dratavo.signnownew.view.actionsheet.DefaultSortSettingsHolder
import com.signnow.android.appliance.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class DocumentsToSelectFragment : SnContentFragment<DocumentsToSelectFragmentViewModel>() {

    private val vmOfParent: SelectDocumentsActivityViewModel by sharedViewModel()

    /**
     * The cast is non-null, so reading this on a fragment created without the
     * "SELECT_DOCUMENT_FOR" argument throws instead of yielding null.
     */
    private val aimOfSelection: SelectDocumentsAim by lazy {
        arguments?.getSerializable("SELECT_DOCUMENT_FOR") as SelectDocumentsAim
    }

    override val loadDocsMode: GetDocumentsMode = GetDocumentsMode.SortMode(DefaultSortSettingsHolder.defaultSort)

    /**
     * These parameters are evaluated only when vm is first accessed, so the parent's selected ids
     * are whatever they are at that moment.
     */
    override val vm: DocumentsToSelectFragmentViewModel by viewModel {
        parametersOf(
            folderId,
            aimOfSelection,
            vmOfParent.getSelectedDocumentIds(),
            vmOfParent.initiallySelectedDocumentIds
        )
    }

    /**
     * isSelected is taken as the item's new state: true adds the id to the parent's list, false
     * removes it.
     */
    override fun onItemClickInSelectionMode(content: FolderListContent) {
        if (content is DocumentContent) {
            if (content.isSelected) vmOfParent.addDocumentToSelectedList(content.id)
            else vmOfParent.removeDocumentFromSelectedList(content.id)
        }
    }

    /**
     * A null folder id or name becomes an empty string, and a document tap does something here
     * only under TemplateAim.
     */
    override fun onItemClick(content: FolderListContent) {
        if (content is FolderContent) {
            vmOfParent.openFolder(content.id.orEmpty(), content.name.orEmpty())
        }
        if (content is DocumentContent) {
            if (aimOfSelection is SelectDocumentsAim.TemplateAim) selectSingleDocument(content)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_select_documents, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
    }

    private fun initUI() {
        // DefaultAim and FolderAim both get checkboxes, while TemplateAim shows documents only and
        // relies on single taps instead.
        when (aimOfSelection) {
            is SelectDocumentsAim.DefaultAim -> {
                documentsAdapter.showCheckboxModeIfAvailable()
            }
            is SelectDocumentsAim.TemplateAim -> {
                documentsAdapter.showOnlyDocumentsModeIfAvailable()
            }
            is SelectDocumentsAim.FolderAim -> {
                documentsAdapter.showCheckboxModeIfAvailable()
            }
        }
        // requireView() is only valid here because initUI runs from onViewCreated.
        attachRecyclerView(requireView().findViewById<RecyclerView>(R.id.rv_content_for_selection))
    }

    // Hands the picked document id back to the caller of the selection screen
    private fun selectSingleDocument(documentContent: DocumentContent) {
        // The activity's own launching intent is reused as the result; if the fragment is
        // detached, activity is null and nothing is delivered.
        val resultIntent = activity?.intent?.apply {
            putStringArrayListExtra(
                "SELECTED_DOCUMENTS_IDS_KEY",
                arrayListOf(documentContent.id)
            )
        }
        (activity as? SelectDocumentsActivity)?.deliverResult(Activity.RESULT_OK, resultIntent)
    }

    companion object {
        /**
         * The bundle keys must match the ones read elsewhere, such as "SELECT_DOCUMENT_FOR" in
         * aimOfSelection, and folderId may be null.
         */
        fun newInstance(
            aim: SelectDocumentsAim,
            folderId: String?
        ): DocumentsToSelectFragment {
            return DocumentsToSelectFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("SELECT_DOCUMENT_FOR", aim)
                    putString("args_folder_id", folderId)
                }
            }
        }
    }
}
