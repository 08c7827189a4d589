/*
 * Runs the merge screen by reusing the document-group creation screen. It relabels that layout,
 * lists the documents to merge in a preview that can be reordered by dragging, and sends the
 * chosen name and ordered items to a separate merge presenter. That presenter is attached in
 * onCreate and detached in onDestroy. The tick button is enabled only when a name is entered and
 * at least two documents are listed. The floating button opens a chooser seeded with the current
 * items.
 */
package com.dratavo.signnownew.screen_merge_documents

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dratavo.signnownew.screen_main.fragment.documet_groups.creation.CreateDocumentGroupsActivity
import com.dratavo.signnownew.screen_main.fragment.documet_groups.creation.CreateDocumentGroupsPresenter
import com.dratavo.signnownew.screen_main.fragment.documet_groups.creation.PreviewDocumentGroupAdapter
import com.dratavo.signnownew.screen_main.fragment.documet_groups.creation.choose_documents.DocToChoose
import com.dratavo.signnownew.ui.dialogs.showDialogWithButtons
import com.dratavo.signnownew.utils.ListItemTouchCallback
import com.dratavo.signnownew.utils.helpers.KeyboardUtils
import com.dratavo.signnownew.utils.helpers.boldSubtext
import com.dratavo.signnownew.utils.helpers.hide
import com.dratavo.signnownew.utils.ui.InputTextTextWatcher
import com.signnow.android.appliance.R
import org.koin.android.ext.android.get
import signnow.base.sn_base.mvp.BasePresenter

class MergeActivity : CreateDocumentGroupsActivity(), MergeView {

    /**
     * Set in previewListChanged; it is true once the preview holds two or more documents.
     */
    private var isEnoughDocumentsAdded: Boolean = false

    private lateinit var presenter: MergeDocumentsOptions

    private var itemTouchHelper: ItemTouchHelper? = null
    /**
     * Reads itemTouchHelper at call time, so a drag started before initUI creates the helper is
     * dropped by the safe call.
     */
    private val onStartDragCallback: (RecyclerView.ViewHolder) -> Unit = {
        itemTouchHelper?.startDrag(it)
    }

    override val adapter = PreviewDocumentGroupAdapter(onStartDragCallback)

    override val groupNameTextWatcher = InputTextTextWatcher {
        setNameFulfilled(it)
        defineStateOfTickButton()
        // A false report from the watcher puts the merge error on the name field, and a true one
        // clears it.
        showMergedDocumentErrorIfNeed(it.not())
    }

    // The merge logic lives in [presenter]; the parent screen keeps its own group presenter.
    override fun initPresenter(): BasePresenter<*> {
        presenter = get()
        return get<CreateDocumentGroupsPresenter>()
    }

    override fun defineStateOfTickButton() {
        setTickBtnEnabled(isNameFulfilled() && isEnoughDocumentsAdded)
        // Redraws the options menu so the tick button picks up its new enabled state.
        invalidateOptionsMenu()
    }

    override fun disableDoneBtn() {
        setTickBtnEnabled(false)
        invalidateOptionsMenu()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // presenter is lateinit and is set only in initPresenter, so that method must have run by
        // the time super.onCreate returns, or this access throws.
        presenter.attachView(this)
        presenter.handleIntent(intent)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    override fun initUI() {
        title = getString(R.string.merge)

        findViewById<TextView>(R.id.tv_descrition_about_creation).hide()
        findViewById<TextView>(R.id.tv_name_filed).text = getString(R.string.merged_doc_name)
        findViewById<EditText>(R.id.et_group_name).hint = getString(R.string.enter_new_name)

        itemTouchHelper = ItemTouchHelper(ListItemTouchCallback(
                adapter,
                R.layout.doc_to_choose_preview_item)
        )
        itemTouchHelper?.attachToRecyclerView(findViewById<RecyclerView>(R.id.rv_preview_docs))
        with(findViewById<RecyclerView>(R.id.rv_preview_docs)) {
            layoutManager = LinearLayoutManager(this@MergeActivity)
            adapter = this@MergeActivity.adapter
            itemAnimator = DefaultItemAnimator()
        }
    }

    override fun previewListChanged(list: MutableList<DocToChoose>) {
        // For example, removing one of two documents leaves a list of 1, which clears the flag and
        // shows the warning dialog.
        isEnoughDocumentsAdded = list.size >= 2
        if (!isEnoughDocumentsAdded) {
            showNotEnoughDocsDialog()
        }
        super.previewListChanged(list)

        val text = getString(R.string.documents_merging, adapter.items.size)
        // Bolds the text up to the first space; if there is no space, substringBefore returns the
        // whole string, so all of it is bolded.
        findViewById<TextView>(R.id.tv_documents).text = text.boldSubtext(text.substringBefore(" "))
    }

    override fun routeToMain() {
        finish()
    }

    override fun fabAction() {
        startActivityForResult(
                ChooseDocumentForMergingNavigator.createIntentWithAddedItems(this, adapter.items),
                CHOOSE_DOCUMENT_REQUEST_CODE
        )
    }

    override fun updateList(originDoc: DocToChoose?) {
        val result = arrayListOf<DocToChoose>()

        // The origin document, when present, goes ahead of the items passed in the intent.
        if (originDoc != null) {
            result.add(originDoc)
        }

        result.addAll(intent.getParcelableArrayListExtra("CHOSED_ITEMS"))
        fillPreviewList(result)
    }

    override fun doAction(name: String, items: List<DocToChoose>) {
        // Hides the keyboard, then passes the name and ordered items to the merge presenter rather
        // than the group presenter.
        KeyboardUtils.hideKeyboard(this, currentFocus)
        presenter.createGroup(name, items)
    }

    override fun onBackPressed() {
        val title = getString(R.string.back_to_documents_folder)
        val message = getString(R.string.documents_you_selected_for_merging_will_be_discarded)
        val okButtonText = getString(R.string.go_back)
        val cancelButtonText = getString(R.string.cancel)
        // Only the confirm button finishes the screen; cancelling keeps the current selection.
        showDialogWithButtons(title, message, okButtonText, cancelButtonText, onActionCallback = { routeToMain() })
    }

    private fun showNotEnoughDocsDialog() {
        val title = getString(R.string.warning)
        val message = getString(R.string.document_merging_not_available_error)
        val okButtonText = getString(R.string.ok)
        showDialogWithButtons(title, message, okButtonText)
    }

    private fun showMergedDocumentErrorIfNeed(isNeedToShowError: Boolean) {
        if (isNeedToShowError)
            findViewById<EditText>(R.id.et_group_name).error = getString(R.string.error_merging_doc)
        else
            findViewById<EditText>(R.id.et_group_name).error = null
    }

    companion object {
        /**
         * Identifies the chooser result for this screen's startActivityForResult call.
         */
        private const val CHOOSE_DOCUMENT_REQUEST_CODE = 9964
    }
}
