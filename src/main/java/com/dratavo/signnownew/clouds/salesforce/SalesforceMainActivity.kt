/*
 * Lets the user browse Salesforce folders and files, then hands a chosen file's downloaded path
 * back to the app over EventBus, or uploads a local file given in the launch intent. The activity
 * is the view for an injected presenter. List taps and menu actions call into the presenter, and
 * the presenter calls back fillList, the loading methods and notifyFileDownloaded. A stack of
 * folder names keeps the action bar title in step with the folder the user is in, so it has to be
 * pushed and popped in step with the presenter's openFolder and goBack.
 */
package com.dratavo.signnownew.clouds.salesforce

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.dratavo.signnownew.cloud.BaseFileAdapter
import com.dratavo.signnownew.clouds.CloudView
import com.dratavo.signnownew.cloud.salesforce.items.SalesforceFile
import com.dratavo.signnownew.cloud.salesforce.items.SalesforceFolder
import com.dratavo.signnownew.cloud.salesforce.items.SalesforceItem
import com.dratavo.signnownew.clouds.dto.CloudDTO
import com.dratavo.signnownew.clouds.dto.CloudDTOForAttachment
import com.salesforce.androidsdk.rest.RestClient
import com.salesforce.androidsdk.ui.SalesforceActivity
import common.logging.base.analytics.logger.AnalyticsLogger
import com.signnow.android.appliance.R
import de.greenrobot.event.EventBus
import org.koin.android.ext.android.inject
import java.util.Stack

class SalesforceMainActivity : SalesforceActivity(), CloudView<SalesforceItem> {

    private var uploadFilePath: String? = null
    private var uploadFileName: String? = null
    private var salesforceFilesAdapter: SalesforceFilesAdapter? = null

    private val loadingDialog by lazy { ProgressDialog(this) }
    private val presenter: SalesforcePresenter by inject()
    /**
     * Holds the titles along the current folder path. The root title pushed in onCreate sits at
     * the bottom, and goBack never pops it.
     */
    private val folderNamesStack: Stack<String>? = Stack()
    // Launch mode passed in the intent; 2 is the upload mode
    private var mode = -1
    private var isAttachmentImportMode = false

    /**
     * Opening a folder pushes its name and sets the title before the presenter loads it, so each
     * folder opened adds exactly one stack entry. Picking a file goes to the presenter, which can
     * end in notifyFileDownloaded.
     */
    private val salesforceItemClick = object : BaseFileAdapter.Callback<SalesforceFolder, SalesforceFile> {
        override fun onItemChanged(item: SalesforceFolder) {
            val folderPath = item.name
            folderNamesStack?.add(folderPath)
            supportActionBar?.title = folderPath
            presenter.openFolder(item.id)
        }

        override fun onItemSelected(item: SalesforceFile) {
            presenter.openFile(item)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_salesforce_login)
        presenter.attachView(this)
        fetchArguments(intent)
        // The root title is pushed only when an action bar exists.
        supportActionBar?.let {
            folderNamesStack?.add(getString(R.string.salesforce))
            it.setTitle(R.string.salesforce)
            it.setDisplayHomeAsUpEnabled(true)
        }

        initView()
    }

    override fun onResume() {
        super.onResume()
        // isNetworkAvailable below always returns true, so this always re-attaches the view and
        // the no-internet toast is never shown.
        if (isNetworkAvailable()) {
            presenter.attachView(this)
        } else {
            showMessage(R.string.no_internet)
        }
    }

    private fun initView() {
        salesforceFilesAdapter = SalesforceFilesAdapter(salesforceItemClick)
        findViewById<RecyclerView>(R.id.salesforce_files_list).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.salesforce_files_list).adapter = salesforceFilesAdapter
        // The upload button acts only when both the FILE_NAME and FILE_PATH extras were supplied.
        // Otherwise a click does nothing.
        findViewById<FloatingActionButton>(R.id.fab_upload_salesforce).setOnClickListener {
            uploadFileName?.let { fileName ->
                uploadFilePath?.let { filePath ->
                    presenter.uploadFile(filePath, fileName)
                }
            }
        }
    }

    private fun fetchArguments(intent: Intent) {
        // A missing MODE_KEY leaves mode at -1, which matches neither the upload-only button nor
        // the search removal.
        mode = intent.getIntExtra("MODE_KEY", -1)
        uploadFilePath = intent.getStringExtra("FILE_PATH")
        uploadFileName = intent.getStringExtra("FILE_NAME")
        isAttachmentImportMode = intent.getBooleanExtra("IS_ATTACHMENT_MODE", false)
    }

    /**
     * Dialog and activity-result requests from the presenter have no effect in this activity.
     */
    override fun showSimpleAlertDialog(
        titleRes: Int,
        messageRes: Int,
        positiveButtonRes: Int,
        negativeButtonRes: Int,
        cancellable: Boolean,
        cancellableOnBackPressed: Boolean,
        positiveButtonCallback: (() -> Unit)?,
        negativeButtonCallback: (() -> Unit)?,
        onCancelCallback: (() -> Unit)?,
        neutralButtonRes: Int,
        neutralButtonCallback: (() -> Unit)?
    ) {
        //Do Nothing
    }

    override fun startActivityForResult(rc: Int, intent: Intent) {
        //Do Nothing
    }

    override fun isNetworkAvailable(): Boolean = true

    override fun showMessage(@StringRes messageResId: Int) {
        Toast.makeText(this, messageResId, Toast.LENGTH_SHORT).show()
    }

    override fun showMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    override fun showSimpleAlertDialog(
        title: String?,
        message: String?,
        positiveButton: String?,
        negativeButton: String?,
        cancellable: Boolean,
        cancellableOnBackPressed: Boolean,
        positiveButtonCallback: (() -> Unit)?,
        negativeButtonCallback: (() -> Unit)?,
        onCancelCallback: (() -> Unit)?,
        neutralButton: String?,
        neutralButtonCallback: (() -> Unit)?
    ) {
        //Do Nothing
    }

    /**
     * Unlike the message overloads, the plain showLoading shows nothing.
     */
    override fun showLoading() {
        //Do Nothing
    }

    override fun showLoading(@StringRes message: Int) {
        prepareAndShowDialog {
            loadingDialog.setMessage(getString(message))
        }
    }

    override fun showLoading(message: String) {
        prepareAndShowDialog {
            loadingDialog.setMessage(message)
        }
    }

    /**
     * The message is set first. The dialog is then made indeterminate and non-cancelable, so only
     * dismissLoading can close it.
     */
    private fun prepareAndShowDialog(function: (() -> Unit)? = null) {
        function?.invoke()
        loadingDialog.isIndeterminate = true
        loadingDialog.setCancelable(false)
        loadingDialog.show()
    }

    override fun dismissLoading() {
        if (loadingDialog.isShowing) {
            loadingDialog.dismiss()
        }
    }

    /**
     * In attachment mode the event is posted sticky, so a subscriber that registers later still
     * receives it. A plain post reaches only current subscribers. The activity closes in both
     * cases.
     */
    override fun notifyFileDownloaded(absolutePath: String) {
        if (isAttachmentImportMode) {
            EventBus.getDefault().postSticky(CloudDTOForAttachment(absolutePath))
        } else {
            EventBus.getDefault().post(CloudDTO(absolutePath))
        }
        close()
    }

    override fun close() {
        finish()
    }

    override fun fillList(items: List<SalesforceItem>) {
        runOnUiThread {
            // The upload button shows only when the presenter allows upload, mode is 2 and this is
            // not an attachment import. For example, mode 2 with the attachment flag set hides it.
            // This runs on the UI thread because the presenter may call fillList from elsewhere.
            if (presenter.canUpload() && mode == 2 && !isAttachmentImportMode) {
                findViewById<FloatingActionButton>(R.id.fab_upload_salesforce).show()
            } else {
                findViewById<FloatingActionButton>(R.id.fab_upload_salesforce).hide()
            }
            salesforceFilesAdapter?.setItems(items)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.salesforce_menu, menu)
        initSearch(menu)
        // Search is wired up first and then its item is removed in upload mode, so no search can
        // start there.
        if (mode == 2) {
            menu.removeItem(R.id.action_search)
        }

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            // Logging out also ends the activity.
            R.id.menu_logout -> {
                presenter.logout()
                finish()
                return true
            }

            android.R.id.home -> {
                goBack()
                return true
            }

            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * The presenter always goes back, but the title changes only above the root. For example, with
     * the stack at [Salesforce, A, B], B is popped and the title becomes A. With only [Salesforce]
     * left, nothing is popped.
     */
    override fun goBack() {
        presenter.goBack()
        if (folderNamesStack?.size != 1) {
            folderNamesStack?.pop()
            supportActionBar?.title = folderNamesStack?.peek()
        }
    }

    /**
     * The back key never calls super, so it does not close the activity. Leaving happens through
     * logout, close or finish.
     */
    override fun onBackPressed() {
        goBack()
    }

    private fun initSearch(menu: Menu, searchQuery: String = "") {
        val searchItem = menu.findItem(R.id.action_search)
        val searchView = searchItem.actionView as SearchView
        searchView.queryHint = getString(R.string.menu__search_hint)
        searchView.setQuery(searchQuery, false)
        // Every text change triggers a search, not only a submit. A submit is also logged.
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                AnalyticsLogger.log("onQueryTextSubmit", query)
                presenter.search(query)
                return true
            }

            override fun onQueryTextChange(query: String): Boolean {
                presenter.search(query)
                return true
            }
        })
    }

    /**
     * The view is detached before the activity is torn down.
     */
    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    /**
     * Passes the Salesforce SDK's RestClient, which may be null, to the presenter each time the
     * SDK resumes.
     */
    override fun onResume(client: RestClient?) {
        presenter.setClient(client)
    }

}
