/*
 * Collects a group name and a list of documents, and enables the done item only when both are
 * present. Text changes and adapter list changes each call defineStateOfTickButton, which stores
 * the flag and invalidates the options menu so that onCreateOptionsMenu applies it. The FAB opens
 * the chooser with the current items, and its result is appended through fillPreviewList. The done
 * item hands the name and items to the presenter, and onGroupCreated opens the group details and
 * finishes. The open members let a subclass change the presenter, title, list handling and what
 * the done item does.
 */
package com.dratavo.signnownew.screen_main.fragment.documet_groups.creation

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import com.dratavo.signnownew.screen_main.fragment.documet_groups.creation.choose_documents.DocToChoose
import com.dratavo.signnownew.screen_main.fragment.documet_groups.creation.choose_documents.createIntent
import com.dratavo.signnownew.screen_main.fragment.documet_groups.group_details.GroupDetailsIntentFactory
import com.dratavo.signnownew.utils.ui.InputTextTextWatcher
import com.signnow.android.appliance.R
import app.base.loading.BaseActivityWithLoading
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_create_document_groups.*
import org.koin.android.ext.android.get
import signnow.base.sn_base.mvp.BasePresenter

/**
 * Names a new document group and lists the documents chosen for it; the tick creates the group.
 * [com.dratavo.signnownew.screen_merge_documents.MergeActivity] reuses it to merge documents.
 */
open class CreateDocumentGroupsActivity : BaseActivityWithLoading(), CreateDocumentGroupsView {

    /**
     * Open so a subclass can supply its own adapter; the activity reads its items and
     * listChangesEmitter.
     */
    open val adapter = PreviewDocumentGroupAdapter()

    /**
     * Each text change records whether the name is filled and then re-evaluates the tick.
     */
    open val groupNameTextWatcher = InputTextTextWatcher {
        setNameFulfilled(it)
        defineStateOfTickButton()
    }

    private lateinit var groupPresenter: BasePresenter<*>
    private var listChanges: Disposable? = null
    private var nameFulfilled = false
    private var tickBtnEnabled = false

    /**
     * onCreate attaches this activity as a CreateDocumentGroupsView to whatever presenter this
     * returns.
     */
    open fun initPresenter(): BasePresenter<*> = get<CreateDocumentGroupsPresenter>()

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_document_groups)
        // Must run before attachView and before any call that reaches the presenter, since
        // groupPresenter is lateinit.
        groupPresenter = initPresenter()
        (groupPresenter as BasePresenter<CreateDocumentGroupsView>).attachView(this)

        initUI()
        et_group_name.addTextChangedListener(groupNameTextWatcher)
        add_document_to_group_fab.setOnClickListener { fabAction() }
        // Kept in listChanges so that onDestroy can dispose it; each emitted list is copied before
        // it reaches previewListChanged.
        listChanges = adapter.listChangesEmitter.subscribe { previewListChanged(it.toMutableList()) }
        // Sets the starting state: with an empty name and no items, the tick starts disabled.
        defineStateOfTickButton()
    }

    override fun onDestroy() {
        // Disposed before the presenter detaches, which ends the adapter's callbacks into this
        // activity.
        listChanges?.dispose()
        groupPresenter.detachView()
        super.onDestroy()
    }

    open fun initUI() {
        setTitle(R.string.create_document_group)
        rv_preview_docs.layoutManager = LinearLayoutManager(this)
        rv_preview_docs.adapter = adapter
    }

    fun setNameFulfilled(isFulfilled: Boolean) {
        nameFulfilled = isFulfilled
    }

    fun isNameFulfilled(): Boolean = nameFulfilled

    fun setTickBtnEnabled(isEnabled: Boolean) {
        tickBtnEnabled = isEnabled
    }

    /** The tick is enabled once there is a name and at least one document. */
    open fun defineStateOfTickButton() {
        setTickBtnEnabled(isNameFulfilled() && adapter.items.isNotEmpty())
        // invalidateOptionsMenu makes Android call onCreateOptionsMenu again, which is where
        // tickBtnEnabled reaches the done item.
        invalidateOptionsMenu()
    }

    /**
     * Turns the tick off whatever the name and list hold; the next call to defineStateOfTickButton
     * recomputes it.
     */
    open fun disableDoneBtn() {
        setTickBtnEnabled(false)
        invalidateOptionsMenu()
    }

    /**
     * Here only the tick state is recomputed; a subclass may also use the new list.
     */
    open fun previewListChanged(list: MutableList<DocToChoose>) {
        defineStateOfTickButton()
    }

    fun fillPreviewList(list: List<DocToChoose>) {
        // Adds the chosen documents to those already shown rather than replacing them.
        adapter.addItems(list.toMutableList())
    }

    /** Opens the document chooser with the documents already in the list. */
    open fun fabAction() {
        startActivityForResult(createIntent(this, adapter.items), CHOOSE_DOCUMENTS_REQUEST_CODE)
    }

    /**
     * The safe cast makes this do nothing when initPresenter returned another presenter type, so a
     * subclass with its own presenter must override this for the tick to act.
     */
    open fun doAction(name: String, items: List<DocToChoose>) {
        (groupPresenter as? CreateDocumentGroupsPresenter)?.createGroup(name, items)
    }

    override fun onGroupCreated(groupId: String) {
        // The new group's id goes to the details screen, and finish takes this screen off the back
        // stack.
        startActivity(GroupDetailsIntentFactory.createIntent(this, groupId))
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK, such as a cancelled chooser, leaves the list as it is;
        // the chosen list is read from the CHOOSED_LIST_KEY extra.
        if (resultCode == RESULT_OK) {
            data?.getParcelableArrayListExtra<DocToChoose>("CHOOSED_LIST_KEY")?.let { fillPreviewList(it) }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.create_document_group_menu, menu)
        // Applied each time the menu is rebuilt, so a new flag only shows after
        // invalidateOptionsMenu.
        menu?.findItem(R.id.action_done)?.isEnabled = tickBtnEnabled
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            android.R.id.home -> onBackPressed()
            // Takes the name as the field holds it now and the adapter's items as they stand.
            R.id.action_done -> doAction(et_group_name.text.toString(), adapter.items)
        }
        return true
    }

    companion object {
        /**
         * Used only to recognise the chooser's result in onActivityResult.
         */
        private const val CHOOSE_DOCUMENTS_REQUEST_CODE = 9963
    }
}
