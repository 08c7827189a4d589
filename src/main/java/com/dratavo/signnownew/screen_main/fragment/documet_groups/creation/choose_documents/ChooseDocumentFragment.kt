/*
 * Shows one folder's subfolders and documents as a pickable, searchable list, driven by a
 * presenter built lazily from the folder id in the fragment arguments. onCreate reads that id;
 * onViewCreated then creates the presenter, which attaches this view and is asked to load data
 * with the host activity's already-added documents, and it answers through showList or
 * showEmptyLayout. Ticking a document updates the shared selectedDocs list and posts the number of
 * new picks. Tapping a folder asks the activity to show it, and search text goes to the presenter
 * on every change.
 */
package com.dratavo.signnownew.screen_main.fragment.documet_groups.creation.choose_documents

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import com.dratavo.signnownew.clouds.BaseCloudAdapter
import com.dratavo.signnownew.screen_main.fragment.BaseReplaceableFragment
import com.dratavo.signnownew.screen_merge_documents.BaseChoosePresenter
import com.dratavo.signnownew.utils.helpers.getDimensionPixels
import com.dratavo.signnownew.utils.helpers.show
import com.dratavo.signnownew.view.decoration.TopBottomSpacingDecoration
import com.signnow.android.appliance.R
import kotlinx.android.synthetic.main.fragment_choose_doc.*
import org.koin.android.ext.android.get
import org.koin.core.parameter.parametersOf

open class ChooseDocumentFragment : BaseReplaceableFragment(), ChooseDocumentsView {

    private var folderId: String? = null

    /**
     * Must not be read before onCreate sets folderId: lazy would then cache null for good, and
     * onViewCreated would finish the activity.
     */
    protected val presenter: ChooseDocumentsPresenter? by lazy {
        folderId?.let { initPresenter(it) as ChooseDocumentsPresenter }
    }

    /**
     * Declared above adapter on purpose, since property initializers run in order and adapter is
     * built from this callback.
     */
    val callback = object : BaseCloudAdapter.Callback<FolderToChoose, DocToChoose> {

        override fun onItemChanged(data: FolderToChoose) {
            (activity as? ChooseDocumentsActivity)?.showFolder(data.id)
        }

        override fun onItemSelected(item: DocToChoose) {
            if (item.isSelected)
                selectedDocs.add(item)
            else {
                // Removes by id, so every entry sharing that id goes, duplicates included.
                selectedDocs.removeAll { it.id == item.id }
            }

            // only documents picked on this screen, without those added before it was opened
            val activity = activity as ChooseDocumentsActivity
            // With 5 entries in selectedDocs and 2 already added, 3 is posted.
            val newlySelected = selectedDocs.size - activity.alreadyAddedDocuments.size

            presenter?.postEvent(newlySelected)
        }
    }

    private val adapter = FolderDocsAdapter(callback)

    companion object {
        val rootId = "ROOT"

        // The id is stored under the same key onCreate reads; a null id leaves presenter null, so
        // the activity finishes once the view is created.
        fun newInstance(folderId: String?): ChooseDocumentFragment {
            val fragment = ChooseDocumentFragment()
            val bundle = Bundle()
            bundle.putString("FOLDER_ID", folderId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            folderId = it.getString("FOLDER_ID")
        }
        // Without this, onCreateOptionsMenu is never called and the search item never appears.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Drops items already in the menu so this fragment's menu is not added on top of them.
        menu.clear()
        inflater.inflate(R.menu.choose_document_menu, menu)
        initSearch(menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_choose_doc, container, false)

    override fun onDestroy() {
        presenter?.detachView()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home goes back through the activity, yet the super result is still returned.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar()

        // This read is what creates the presenter, attaching this view and loading folder info.
        if (presenter == null) {
            activity?.finish()
        } else {
            presenter?.loadData((activity as ChooseDocumentsActivity).alreadyAddedDocuments)
            initRV()
            (activity as? ChooseDocumentsActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun showEmptyLayout() {
        this.view?.apply {
            this.findViewById<View>(R.id.empty_folder_layout)?.let { show(it) }
            val title = presenter?.folderLocal?.name ?: ""
            val teamName = presenter?.folderLocal?.teamName ?: ""
            // With name Reports and team Sales this shows "Reports Sales"; a missing folder leaves
            // blank parts around the space.
            this.findViewById<TextView>(R.id.empty_folder_title)?.text = "$title $teamName"
            this.findViewById<TextView>(R.id.empty_folder_text)?.text =
                getString(R.string.there_are_no_items_in_this_folder)
        }
    }

    override fun showList(list: List<DocFolderBase>) {
        adapter.addItems(list)
    }

    /**
     * True as soon as the adapter holds any item.
     */
    override fun hasContent(): Boolean = adapter.itemCount > 0

    fun onBackPressed(): Boolean {
        (activity as? ChooseDocumentsActivity)?.onBackPressed()
        // Always reports the back press as handled.
        return true
    }

    private fun initToolbar() {
        (activity as? ChooseDocumentsActivity)?.title = getString(R.string.select_documents)
    }

    private fun initRV() {
        rv_docs_to_collect.adapter = adapter
        rv_docs_to_collect.layoutManager = LinearLayoutManager(context)

        val padding = getDimensionPixels(R.dimen.size_16)
        val buttonHeight = getDimensionPixels(R.dimen.choose_documents_button_height)

        // Bottom space is the button height plus padding on both sides, e.g. 48 + 16 + 16 = 80 px.
        rv_docs_to_collect.addItemDecoration(
            TopBottomSpacingDecoration(
                bottomOffset = buttonHeight + padding + padding
            )
        )
    }

    private fun initSearch(menu: Menu, query: String = "") {
        val searchView = menu.findItem(R.id.action_search).actionView as SearchView
        searchView.queryHint = getString(R.string.menu__search_hint)
        // The default empty query resets the field each time the menu is built.
        searchView.setQuery(query, false)
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Submit and each keystroke both search, so the list filters as the user types;
            // returning true marks the event handled.
            override fun onQueryTextSubmit(s: String): Boolean {
                presenter?.searchDocsByName(s)
                return true
            }

            override fun onQueryTextChange(s: String): Boolean {
                presenter?.searchDocsByName(s)
                return true
            }
        })
    }

    /**
     * Overrides must return a ChooseDocumentsPresenter, because presenter casts the result to that
     * type. The view is attached before initFolderInfo runs.
     */
    protected open fun initPresenter(id: String): BaseChoosePresenter<*> {
        // inject presenter with given folder id
        return get<ChooseDocumentsPresenter> { parametersOf(id) }
            .apply { attachView(this@ChooseDocumentFragment) }
            .apply { initFolderInfo() }
    }

}
