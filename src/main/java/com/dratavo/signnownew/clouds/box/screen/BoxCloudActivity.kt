/*
 * Lists a Box account's folders and files so the user can browse, open a file, search, create
 * folders, log out, or upload a local file named in the launching intent. User actions go to the
 * injected presenter, which calls back fillList and the duplicate-name dialogs. A stack of folder
 * names follows the presenter's navigation so the toolbar title shows the current folder. The
 * intent extras read in fetchArguments decide which menu items and whether the upload button
 * appear.
 */
package com.dratavo.signnownew.clouds.box.screen

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import com.box.androidsdk.content.models.BoxFile
import com.box.androidsdk.content.models.BoxFolder
import com.box.androidsdk.content.models.BoxItem
import com.dratavo.signnownew.clouds.BaseCloudActivity
import com.dratavo.signnownew.cloud.BaseFileAdapter
import com.dratavo.signnownew.mvp.dialogs.showSimpleAlertDialog
import com.dratavo.signnownew.utils.helpers.KeyboardUtils
import com.dratavo.signnownew.utils.helpers.addPDFtypeToFilenameIfNeed
import com.dratavo.signnownew.view.dialog.InputTextDialog
import com.signnow.android.appliance.R
import kotlinx.android.synthetic.main.activity_box.*
import org.koin.android.ext.android.inject
import java.util.Stack

internal class BoxCloudActivity : BaseCloudActivity(), BoxView<BoxItem> {

    private val presenter: BoxCloudPresenter by inject()
    // 1 browses Box, 2 uploads the file passed in the intent
    private var mode = -1
    private var boxFilesAdapter: BoxFilesAdapter? = null
    /**
     * Folder names from the root down to the current folder, with the top shown as the title;
     * goBack never pops the root entry.
     */
    private val folderNamesStack = Stack<String>()
    private var filePath: String? = null
    private var fileName: String? = null

    override fun fetchArguments() {
        // Stays -1 when MODE_KEY is absent, as with the attachment intent; filePath and fileName
        // come only from the upload intent.
        mode = intent.getIntExtra("MODE_KEY", -1)
        filePath = intent.getStringExtra("FILE_PATH")
        fileName = intent.getStringExtra("FILE_NAME")
        isAttachmentImportMode = intent.getBooleanExtra("IS_ATTACHMENT_MODE", false)
    }

    override fun initView() {
        boxFilesAdapter = BoxFilesAdapter(boxItemClick)
        box_files_list.layoutManager = LinearLayoutManager(this)
        box_files_list.adapter = boxFilesAdapter
        // The upload button shows only in mode 2, and a click uploads only when both the path and
        // the name extras were present.
        if (mode == 2) {
            fab_upload_box.show()
            fab_upload_box.setOnClickListener {
                fileName?.let { actualName ->
                    filePath?.let { actualPath ->
                        presenter.uploadFile(actualPath, actualName)
                    }
                }
            }
        }
    }

    override fun fillList(boxList: List<BoxItem>) {
        boxFilesAdapter?.setItems(boxList)
    }

    /**
     * The presenter is always told to go back, but the stack is popped only above its root, so at
     * the top level the title stays on the Box root.
     */
    override fun goBack() {
        presenter.goBack()
        if (folderNamesStack.size == 1) return
        folderNamesStack.pop()
        supportActionBar?.title = folderNamesStack.peek()
    }

    /**
     * The default handler is never called, so back only steps up folders and does not close the
     * screen.
     */
    override fun onBackPressed() {
        goBack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_box)
        super.onCreate(savedInstanceState)
        presenter.attachView(this)
        supportActionBar?.apply {
            setTitle(R.string.box)
            folderNamesStack.add(getString(R.string.box))
            setDisplayHomeAsUpEnabled(true)
        }
        // The root folder loads only when the base class reports internet access.
        ifInternetAvailableDo { presenter.loadFolder(this) }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.box_menu, menu)
        initSearch(menu) { query -> presenter.search(query) }
        // Browse and attachment modes keep search and drop folder creation; any other mode, such
        // as upload mode 2, drops search and keeps folder creation.
        if (mode == 1 || isAttachmentImportMode) {
            menu.removeItem(R.id.menu_new_folder)
        } else {
            menu.removeItem(R.id.action_search)
        }
        return true
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item?.itemId) {
            R.id.menu_new_folder -> {
                startCreateBoxFolderFlow()
                true
            }
            R.id.menu_logout -> {
                presenter.logout()
                finish()
                true
            }
            android.R.id.home -> {
                goBack()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun startCreateBoxFolderFlow() = startCreateFolderFlow { presenter.createFolder(it) }

    override fun showDialogFolderAlreadyExist(folderName: String) {
        showSimpleAlertDialog(
            getString(R.string.warning),
            getString(R.string.folder_already_exist, folderName),
            getString(R.string.ok)
        )
    }

    /**
     * Choosing yes asks for a new name and retries the upload; choosing no drops it.
     */
    override fun showDialogFileAlreadyExist(filePath: String, name: String) {
        showSimpleAlertDialog(getString(R.string.warning),
                getString(R.string.file_already_exist, name), getString(R.string.yes),
                getString(R.string.no),
                positiveButtonCallback = { showRenameDialog(filePath, name) })
    }

    /**
     * A folder tap pushes its name and opens it by id; a file tap goes to the presenter.
     */
    private val boxItemClick = object : BaseFileAdapter.Callback<BoxFolder, BoxFile> {
        override fun onItemChanged(item: BoxFolder) {
            folderNamesStack.add(item.name)
            supportActionBar?.title = item.name
            presenter.openFolder(item.id)
        }

        override fun onItemSelected(item: BoxFile) {
            presenter.openFile(item)
        }
    }

    private fun showRenameDialog(filePath: String, fileName: String) {
        InputTextDialog.newInstance(fileName).apply {
            setTitle(R.string.new_name)
            setMessage(R.string.for_upload_need_to_rename)
            setHint(R.string.new_name)
            setPositiveButtonText(R.string.save)
            // The entered name gets a PDF extension where needed and is retried through the same
            // presenter upload call.
            setPositiveCallback {
                presenter.uploadFile(filePath, it.addPDFtypeToFilenameIfNeed())
            }
        }.also { KeyboardUtils.show(this, it, "save_to_device_doc_name") }
    }
}
