/*
 * Shows document search results using the system-folder screen machinery. A query arrives through
 * search(), which stores it in searchMode. refreshData then cancels any load still running and
 * subscribes to vm.loadDocuments, pushing the results into documentsState. contentLoaded shows or
 * hides the list and the empty message depending on the query and the view state. In the kiosk
 * folder, the view model loads from the templates folder, item clicks download and then open the
 * document, and leading-icon clicks are ignored.
 */
package com.dratavo.signnownew.screen_serach_documents.v2

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import common.logging.base.analytics.logger.logError
import com.dratavo.signnownew.actions.ContentActionNew
import com.dratavo.signnownew.app.ab_tests.AnalyticsTracker
import com.dratavo.signnownew.data.FolderTypeResolver
import com.dratavo.signnownew.screen_main.DocumentContent
import com.dratavo.signnownew.screen_main.FolderAdapterModes
import com.dratavo.signnownew.screen_main.FolderListContent
import com.dratavo.signnownew.screen_main.fragment.experiment.base.GetDocumentsMode
import com.dratavo.signnownew.screen_main.system_folder.SystemFolderFragment
import com.dratavo.signnownew.utils.FolderType
import com.dratavo.signnownew.utils.helpers.boldSubtext
import com.dratavo.signnownew.utils.helpers.hide
import com.dratavo.signnownew.utils.helpers.inflateLayout
import com.dratavo.signnownew.utils.helpers.show
import com.dratavo.signnownew.utils.helpers.subscribeAndDispose
import com.dratavo.signnownew.view.actionsheet.DefaultSortSettingsHolder
import com.dratavo.signnownew.view.actionsheet.SortSettingDto
import com.signnow.android.appliance.R
import io.reactivex.disposables.Disposable
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * SearchFragment supports documents search.
 */
class SearchFragment : SystemFolderFragment<SearchFragmentViewModel>(), Searchable {

    /**
     * The view model is created lazily on first access, so folderId and systemFolderSettings must
     * be readable by then. The kiosk folder id is replaced with the templates folder id, and any
     * other id passes through unchanged.
     */
    override val vm: SearchFragmentViewModel by viewModel {
        // Kiosk folder documents are loaded from the templates folder
        val loadedFolderId = if (folderId == FolderTypeResolver.getKioskFolderId()) {
            FolderTypeResolver.getTemplatesFolderId()
        } else {
            folderId
        }
        parametersOf(loadedFolderId, systemFolderSettings)
    }

    /**
     * Holds the current load subscription so that a newer search can cancel the previous one.
     */
    private var searchProcess: Disposable? = null
    override var sortSettings: SortSettingDto = DefaultSortSettingsHolder.defaultSort
    override val folderType = FolderType.SEARCH

    override fun onDocumentActionClick(): (ContentActionNew, DocumentContent) -> Unit {
        return { action, document ->
            Handler().postDelayed({
                pendingAction()?.invoke(action, document)
            }, 200)
            activity?.finish()
        }
    }

    override val loadDocsMode: GetDocumentsMode
        get() = searchMode

    override fun search(query: String) {
        // Only the query changes and the other fields of searchMode are kept. refreshData picks up
        // the new value through loadDocsMode.
        searchMode = searchMode.copy(query = query)
        refreshData()
    }

    /**
     * The folderId parameter is not read; every refresh loads with loadDocsMode.
     */
    override fun refreshData(folderId: String?) {
        val searchProcessVal = searchProcess
        // Disposing the old subscription stops a slower earlier query from overwriting the results
        // of a newer one.
        if (searchProcessVal != null && !searchProcessVal.isDisposed) {
            searchProcessVal.dispose()
        }
        searchProcess = vm.loadDocuments(loadDocsMode)
            .subscribeAndDispose({ vm.documentsState.setItems(it) }) {
                logError("SearchFragment", "SearchFragment refreshData $it")
            }
    }

    override fun onItemClick(content: FolderListContent) {
        // Kiosk documents are downloaded first, and openDocument runs in the download callback
        // with the link resolved by the view model.
        if (content is DocumentContent && folderId == FolderTypeResolver.getKioskFolderId()) {
            vm.downloadDocument(content) {
                openDocumentManager.openDocument(
                    this,
                    content.id,
                    folderId,
                    vm.resolveDocumentLink(content)
                )
            }
        } else {
            super.onItemClick(content)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return container?.inflateLayout(R.layout.fragment_search)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The load is started before the list is attached, and opening the screen is reported only
        // when a tracker is available.
        refreshData()
        initUI()
        AnalyticsTracker.getTracker()?.trackSearchOpened()
    }

    private fun initUI() {
        // Clearing the adapter drops items left from a previous view before the recycler view is
        // attached.
        documentsAdapter.clear()
        attachRecyclerView(requireView().findViewById(R.id.rv_search_documents))
    }

    override fun onLeadingIconClick(content: FolderListContent) {
        // In the kiosk folder a leading-icon click does nothing.
        if (folderId != FolderTypeResolver.getKioskFolderId()) {
            super.onLeadingIconClick(content)
        }
    }

    override fun contentLoaded() {
        val searchText = searchMode.query
        // With a null or empty query, both the list and the empty message are hidden.
        if (searchText.isNullOrEmpty()) {
            view?.findViewById<RecyclerView>(R.id.rv_search_documents)?.hide()
            view?.findViewById<View>(R.id.i_search_empty_layout)?.hide()
        } else {
            view?.findViewById<RecyclerView>(R.id.rv_search_documents)?.show()
            // The empty message appears only for a non-empty query that the view state reports as
            // having no results.
            if (viewState.shouldShowEmpty(this)) {
                showEmptyLayout()
            } else {
                view?.findViewById<View>(R.id.i_search_empty_layout)?.hide()
            }
        }
    }

    private fun showEmptyLayout() {
        // For example, the query invoice becomes "invoice" in quotes, which is inserted into the
        // message and made bold.
        val quoteSearchText = "\"${searchMode.query}\""
        val emptyText = getString(R.string.empty_layout_message, quoteSearchText).boldSubtext(
            quoteSearchText
        )
        view?.findViewById<TextView>(R.id.tv_empty_layout_content)?.text = emptyText
        view?.findViewById<View>(R.id.i_search_empty_layout)?.show()
    }

    override fun updateUiAfterAdapterModeChanged(mode: FolderAdapterModes) {
        // Nothing to update on the search screen
    }

    companion object {

        /**
         * @param folderId id of current folder
         */
        fun newInstance(folderId: String?) = SearchFragment().apply {
            arguments = Bundle().apply {
                // The id is stored under args_folder_id, and a null id is stored as null.
                putString("args_folder_id", folderId)
            }
        }
    }
}
