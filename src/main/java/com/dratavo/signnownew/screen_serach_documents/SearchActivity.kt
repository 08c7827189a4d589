/*
 * Runs a document search screen, optionally scoped to a folder id taken from the launch intent.
 * Each edit of the query field calls SearchViewModel.filterListBy, and the observed filteredList
 * decides whether matches, an empty-result message or a cleared list is shown. A tap hides the
 * keyboard and opens the document's action sheet; picking a SimpleContentAction returns it with
 * the document id as an OK result and closes the screen. A long press opens the document info
 * screen and also closes this one.
 */
package com.dratavo.signnownew.screen_serach_documents

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dratavo.signnownew.actions.SimpleContentAction
import com.dratavo.signnownew.app.glide.AppRequestManager
import com.dratavo.signnownew.mvvm.BaseMVVMActivity
import com.dratavo.signnownew.mvvm.createViewModel
import com.dratavo.signnownew.mvvm.observe
import com.dratavo.signnownew.screen_doc_info.logic.DocumentInfoIntentFactory
import com.dratavo.signnownew.screen_main.DocumentContent
import com.dratavo.signnownew.screen_main.DocumentsFoldersAdapter
import com.dratavo.signnownew.screen_main.FolderListContent
import com.dratavo.signnownew.utils.helpers.KeyboardUtils
import com.dratavo.signnownew.utils.helpers.boldSubtext
import com.dratavo.signnownew.utils.helpers.hide
import com.dratavo.signnownew.utils.helpers.show
import com.dratavo.signnownew.utils.popup.BooleanTextWatcher
import com.dratavo.signnownew.view.actionsheet.BottomSheetHolder
import com.signnow.android.appliance.R
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

/**
 * Interface to search for documents by their name,
 * it shows action sheets and goes to Doc Info screen as well
 */
class SearchActivity : BaseMVVMActivity() {

    private lateinit var viewModel: SearchViewModel
    private val bottomSheetHolder: BottomSheetHolder by inject()
    /**
     * Built during construction, so the AppRequestManager is fetched from Koin before onCreate
     * runs; the click handlers are lambdas returned by the two factory methods below.
     */
    private val adapter = DocumentsFoldersAdapter(
        clickCallback = onDocumentClick(),
        longClickCallback = onDocumentLongClick(),
        glide = get<AppRequestManager>()
    )

    companion object {
        private const val FOLDER_ID_KEY = "FOLDER_ID_KEY"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        // Null when the launching intent carries no FOLDER_ID_KEY extra, and passed to the factory
        // as is.
        val folderId = intent.getStringExtra(FOLDER_ID_KEY)
        initUI()
        // Assigned after initUI, so the text watcher's use of viewModel depends on no query change
        // arriving before this line.
        viewModel = createViewModel(SearchViewModel::class, SearchViewModelFactory(folderId)) {
            observe(filteredList) { documents ->
                showContent()
                // A typed query with no match shows the message, a typed query with matches fills
                // the list, and an empty query clears the list, even if the model still emits
                // documents.
                when {
                    findViewById<EditText>(R.id.et_search_query).text.length > 0 && documents.isEmpty() -> showEmptyLayout()
                    findViewById<EditText>(R.id.et_search_query).text.length > 0 && documents.isNotEmpty() -> {
                        adapter.updateDataset(documents, 1)
                    }
                    findViewById<EditText>(R.id.et_search_query).text.isNullOrEmpty() -> {
                        adapter.updateDataset(emptyList(), 1)
                    }
                }
            }
        }
    }

    private fun showEmptyLayout() {
        // show empty layout
        val searchQuery = "\"${findViewById<EditText>(R.id.et_search_query).text}\""
        val text = getString(R.string.empty_layout_message, searchQuery)
        val spannableString = text.boldSubtext(searchQuery)
        findViewById<TextView>(R.id.tv_empty_layout_content).text = spannableString
        findViewById<View>(R.id.i_search_empty_layout).show()
        findViewById<RecyclerView>(R.id.rv_search_documents).hide()
    }

    private fun initUI() {
        // init adapter and set it to the RV
        findViewById<RecyclerView>(R.id.rv_search_documents).apply {
            adapter = this@SearchActivity.adapter
            layoutManager = LinearLayoutManager(this@SearchActivity)
        }

        // filter documents on every change of the search query
        findViewById<EditText>(R.id.et_search_query).addTextChangedListener(BooleanTextWatcher {
            viewModel.filterListBy(findViewById<EditText>(R.id.et_search_query).text.toString())
        })
        // go back
        findViewById<ImageView>(R.id.iv_back_from_search).setOnClickListener {
            goBack()
        }
    }

    /**
     * Returns true so the long press counts as handled.
     */
    private fun onDocumentLongClick() = { content: FolderListContent ->
        startActivityForResult(DocumentInfoIntentFactory.createIntent(this, content.id), 8652)
        finish()
        true
    }

    private fun onDocumentClick() = { content: FolderListContent ->
        // Firstly: hide keyboard
        currentFocus?.let { view ->
            KeyboardUtils.hideKeyboard(this, view)
        }
        // Secondly: open Action Sheet of Document
        bottomSheetHolder.openDocumentActionSheet(supportFragmentManager, content as DocumentContent) { actionItem, _ ->
            if (actionItem is SimpleContentAction) {
                makeAction(actionItem, content.id)
            }
        }
    }

    private fun makeAction(action: SimpleContentAction, documentId: String) {
        // The caller reads the action and id back under these two literal keys.
        setResult(Activity.RESULT_OK, Intent().apply {
            putExtra("ACTION_WITH_DOCUMENT_KEY", action)
            putExtra("DOCUMENT_ID_KEY", documentId)
        })
        finish()
    }

    private fun showContent() {
        findViewById<View>(R.id.i_search_empty_layout).hide()
        findViewById<RecyclerView>(R.id.rv_search_documents).show()
    }
}
