/*
 * Shows a OneDrive folder listing and lets the user open folders, download files, search, create
 * folders or upload one local file. All cloud work goes through the injected presenter, which is
 * attached in onCreate, detached in onDestroy, and calls back into showItems,
 * showFileAlreadyExists and showMsaLoginError. The activity keeps a stack of (folder id, name)
 * pairs that follows navigation. Opening a folder pushes a pair and asks the presenter to open it,
 * and going back pops a pair and restores the title. The FILE_PATH extra switches on upload mode,
 * which shows the upload button and changes which menu items remain.
 */
package com.dratavo.signnownew.clouds.one_drive

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.microsoft.graph.extensions.DriveItem
import com.dratavo.signnownew.clouds.BaseCloudActivity
import com.dratavo.signnownew.cloud.BaseFileAdapter
import com.dratavo.signnownew.mvp.AlertDialogBuilder
import com.dratavo.signnownew.utils.helpers.KeyboardUtils
import com.dratavo.signnownew.utils.helpers.addPDFtypeToFilenameIfNeed
import com.dratavo.signnownew.utils.helpers.isEmptyTrimmed
import com.dratavo.signnownew.view.dialog.InputTextDialog
import com.signnow.android.appliance.R
import kotlinx.android.synthetic.main.activity_one_drive.*
import org.koin.android.ext.android.inject
import java.util.Stack

class OneDriveCloudActivity : BaseCloudActivity(), OneDriveView<DriveItem> {

    private var uploadFilePath: String? = null
    private var uploadFileName: String? = null

    /**
     * Holds the (folder id, display name) pair. It falls back to an empty id and the name
     * "OneDrive" when the intent carries no folder extras.
     */
    private var currentFolder: Pair<String, String> = Pair(EMPTY_PATH, DEFAULT_FOLDER_NAME)
    /**
     * Holds the navigation history. Its bottom entry is the root pair pushed in onCreate, so a
     * size of 1 means the user is at the root.
     */
    private val foldersStack: Stack<Pair<String, String>> = Stack()

    private var oneDriveAdapter: OneDriveFilesAdapter? = null

    private val oneDriveItemClick = OneDriveItemClick()

    private val presenter: OneDriveCloudPresenter by inject()

    override fun fetchArguments() {
        this.intent.getIntExtra("MODE_KEY", -1)
        this.uploadFilePath = this.intent.getStringExtra("FILE_PATH")
        this.uploadFileName = this.intent.getStringExtra("FILE_NAME")
        isAttachmentImportMode = intent.getBooleanExtra("IS_ATTACHMENT_MODE", false)

        // Only createFolderIntent supplies these extras, so the attachment and file intents open
        // with the default root pair.
        currentFolder = Pair(
                this.intent.getStringExtra(PATH_IN_CLOUD_KEY) ?: EMPTY_PATH,
                this.intent.getStringExtra(FOLDER_NAME_KEY) ?: DEFAULT_FOLDER_NAME
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        this.setContentView(R.layout.activity_one_drive)
        super.onCreate(savedInstanceState)
        presenter.attachView(this)

        // The title uses the folder name unless it is blank. For example, a name of "  " makes the
        // title fall back to R.string.one_drive.
        this.supportActionBar?.apply {
            foldersStack.add(
                    Pair("", "OneDrive")
            )
            if (getCurrentFolderName().isEmptyTrimmed())
                setTitle(R.string.one_drive)
            else
                setTitle(getCurrentFolderName())

            setDisplayHomeAsUpEnabled(true)
        }

        // Without a network, no listing request is sent and the list stays empty.
        if (isNetworkAvailable()) {
            presenter.loginOrFetchList(getCurrentFolderId(), this)
        } else {
            Toast.makeText(this, R.string.no_internet, Toast.LENGTH_SHORT).show()
        }
    }

    override fun initView() {
        this.oneDriveAdapter = OneDriveFilesAdapter(oneDriveItemClick)
        this.onedrive_files_list.layoutManager = LinearLayoutManager(this)
        this.onedrive_files_list.adapter = this.oneDriveAdapter

        // The upload button appears only when a FILE_PATH extra was given, as in createFileIntent.
        if (this.uploadFilePath != null) {
            this.fab_upload.show()
            this.fab_upload.setOnClickListener {
                this.uploadFilePath?.let {
                    uploadFile(it)
                }
            }
        }
    }

    /**
     * This presenter callback replaces the whole adapter list instead of appending to it.
     */
    override fun showItems(items: List<DriveItem>) {
        this.oneDriveAdapter?.items = items
    }

    /**
     * The presenter moves its own folder state, and the activity keeps the title in step. For
     * example, a stack of [root, A, B] pops B and shows A's name. At the root the presenter is
     * still told to go back, but the stack is left unchanged.
     */
    override fun goBack() {
        presenter.goBack()
        // The root entry is never popped from the stack
        if (this.foldersStack.size != 1) {
            foldersStack.pop()
            this.supportActionBar?.title = foldersStack.peek().second
        }
    }

    /**
     * super.onBackPressed is not called, so the back key never finishes the activity directly
     * here.
     */
    override fun onBackPressed() {
        goBack()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        this.menuInflater.inflate(R.menu.onedrive_menu, menu)

        initSearch(menu) { presenter.searchDocsByName(it) }
        // With an upload path outside attachment mode, only "new folder" stays. In every other
        // case, only search stays.
        if (this.uploadFilePath != null && !isAttachmentImportMode) {
            menu.removeItem(R.id.action_search)
        } else {
            menu.removeItem(R.id.menu_new_folder)
        }
        return true
    }

    override fun onDestroy() {
        this.presenter.detachView()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.menu_new_folder -> startCreateOneDriveFolderFlow()
            R.id.menu_logout -> {
                // The screen closes right after logout, so no further presenter callbacks are
                // expected.
                presenter.logout()
                this.finish()
            }
            android.R.id.home -> goBack()
        }
        return true
    }

    /**
     * The positive button opens the rename dialog for the same local path.
     */
    override fun showFileAlreadyExists(path: String, oldName: String) {
        AlertDialogBuilder.showSimpleAlertDialog(
                this,
                getString(R.string.warning),
                getString(R.string.file_already_exist, oldName),
                getString(R.string.yes),
                getString(R.string.no),
                false,
                false,
                { showRenameDialog(path, oldName) }
        )
    }

    /**
     * Without a signed-in Microsoft account nothing can be listed, so the screen closes; the
     * presenter shows the error itself.
     */
    override fun showMsaLoginError() {
        close()
    }

    /**
     * The entered name is passed through addPDFtypeToFilenameIfNeed before the presenter retries
     * the upload.
     */
    private fun showRenameDialog(path: String, fileName: String) {
        val inputFileFragment = InputTextDialog.newInstance(fileName).also {
            it.setTitle(R.string.new_name)
            it.setMessage(R.string.for_upload_need_to_rename)
            it.setHint(R.string.new_name)
            it.setPositiveButtonText(R.string.save)
            it.setPositiveCallback { name ->
                presenter.uploadFile(path, name.addPDFtypeToFilenameIfNeed())
            }
        }
        KeyboardUtils.showDialog(this, inputFileFragment, "save_to_device_doc_name")
    }

    /**
     * Uses the FILE_NAME extra, which can be null when the intent did not set it.
     */
    private fun uploadFile(path: String) {
        presenter.uploadFile(path, this.uploadFileName)
    }

    private fun startCreateOneDriveFolderFlow() {
        startCreateFolderFlow {
            presenter.createFolderInOneDrive(it)
        }
    }

    private fun getCurrentFolderId(): String {
        return currentFolder.first
    }

    private fun getCurrentFolderName(): String {
        return currentFolder.second
    }

    /**
     * onItemSelected downloads the item. onItemChanged treats the item as a folder and navigates
     * into it.
     */
    private inner class OneDriveItemClick : BaseFileAdapter.Callback<DriveItem, DriveItem> {

        override fun onItemSelected(itemToLoad: DriveItem) {
            presenter.downloadFile(itemToLoad)
        }

        override fun onItemChanged(item: DriveItem) {
            // The pair is pushed before the presenter opens the folder, so goBack can later pop it
            // and restore the parent's title.
            foldersStack.add(Pair(item.id, item.name))
            this@OneDriveCloudActivity.supportActionBar?.title = item.name
            presenter.openFolder(item.id)
        }

    }

    /**
     * The extra keys are exposed through getters so OneDriveIntents writes the same keys that
     * fetchArguments reads.
     */
    companion object {
        private val FOLDER_NAME_KEY = "FOLDER_NAME"
        private val PATH_IN_CLOUD_KEY = "PATH_IN_CLOUD"
        private val DEFAULT_FOLDER_NAME = "OneDrive"
        private val EMPTY_PATH = ""

        fun getFolderNameExtra(): String = FOLDER_NAME_KEY

        fun getPathExtra(): String = PATH_IN_CLOUD_KEY
    }
}
