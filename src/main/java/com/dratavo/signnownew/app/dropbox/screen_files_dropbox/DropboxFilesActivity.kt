/*
 * A screen that lists one Dropbox folder per activity instance, in modes chosen by intent extras:
 * plain browsing, upload (local file path, target folder and document name) and attachment import.
 * Moving between folders starts a fresh instance for the new path and finishes the current one, so
 * each instance holds exactly one path. The presenter loads the listing on every resume while
 * online and hands it back through showItems into the adapter. Tapping a file downloads it only
 * when not uploading, and the upload button sends the local file to the current folder.
 */
package com.dratavo.signnownew.app.dropbox.screen_files_dropbox

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dropbox.core.v2.files.Metadata
import com.dropbox.core.v2.files.FileMetadata
import com.dropbox.core.v2.files.FolderMetadata
import com.dratavo.signnownew.clouds.BaseCloudActivity
import com.dratavo.signnownew.cloud.BaseCloudManager
import com.dratavo.signnownew.cloud.BaseFileAdapter
import com.dratavo.signnownew.dropbox.DropboxClientHolder
import com.dratavo.signnownew.cloud.dropbox.DropboxFilesAdapter
import com.dratavo.signnownew.utils.helpers.isEmptyTrimmed
import com.signnow.android.appliance.R
import kotlinx.android.synthetic.main.activity_files.*
import org.koin.android.ext.android.inject

class DropboxFilesActivity : BaseCloudActivity(), FilesView<Metadata> {
    companion object {
        val PATH_EXTRA = "FilesActivity_Path"
        val UPLOAD_FILE_PATH_EXTRA = "UPLOAD_FILE_PATH"
        val DOCUMENT_NAME_EXTRA = "DOCUMENT_NAME"
        val IS_ATTACHMENT_MODE_EXTRA = "IS_ATTACHMENT_MODE"

        fun createAttachmentIntent(context: Context): Intent {
            return Intent(context, DropboxFilesActivity::class.java).apply {
                putExtra(IS_ATTACHMENT_MODE_EXTRA, true)
            }
        }

        fun createPathIntent(context: Context, path: String): Intent {
            return Intent(context, DropboxFilesActivity::class.java).apply {
                putExtra(PATH_EXTRA, path)
            }
        }

        fun createUploadIntent(context: Context, uploadFilePath: String, folderPath: String,
                               documentName: String): Intent {
            return Intent(context, DropboxFilesActivity::class.java).apply {
                putExtra(UPLOAD_FILE_PATH_EXTRA, uploadFilePath)
                putExtra(PATH_EXTRA, folderPath)
                putExtra(DOCUMENT_NAME_EXTRA, documentName)
            }
        }
    }

    private val presenter: DropboxFilesPresenter by inject()

    private var dropboxFilesAdapter: DropboxFilesAdapter? = null
    private var uploadFilePath: String? = null
    private var documentName: String? = null

    /**
     * A folder tap always navigates, carrying the upload state along; a file tap is ignored in
     * upload mode, so only browsing triggers a download.
     */
    private val dropboxItemClick = object : BaseFileAdapter.Callback<FolderMetadata, FileMetadata> {
        override fun onItemChanged(file: FolderMetadata) {
            launchActivity(file.pathLower)
        }

        override fun onItemSelected(file: FileMetadata) {
            if (uploadFilePath == null) presenter.downloadFile(file)
        }
    }

    private var path: String? = null

    override fun fetchArguments() {
        // A missing path becomes "", the root, which keeps path non-null for the path!! in
        // onResume and marks the top level for goBack.
        path = intent.getStringExtra(PATH_EXTRA) ?: ""
        uploadFilePath = intent.getStringExtra(UPLOAD_FILE_PATH_EXTRA)
        documentName = intent.getStringExtra(DOCUMENT_NAME_EXTRA)
        isAttachmentImportMode = intent.getBooleanExtra(IS_ATTACHMENT_MODE_EXTRA, false)
    }

    override fun initView() {
        val recyclerView = findViewById<RecyclerView>(R.id.files_list)
        dropboxFilesAdapter = DropboxFilesAdapter(
            dropboxItemClick
        )
        recyclerView.layoutManager =
            LinearLayoutManager(this)
        recyclerView.adapter = dropboxFilesAdapter

        // The upload button appears only in upload mode; the lambda reads the field again when
        // clicked.
        if (uploadFilePath != null) {
            fab_upload.show()
            fab_upload.setOnClickListener {
                uploadFilePath?.let {
                    uploadFile(it, documentName)
                }
            }
        }
    }

    override fun showItems(items: List<Metadata>) {
        dropboxFilesAdapter?.setItems(items)
    }

    /**
     * At the root ("") the screen simply closes; otherwise a new instance opens on the parent path
     * and launchActivity finishes this one.
     */
    override fun goBack() {
        if (path != "") path?.let {
            launchActivity(BaseCloudManager.parentPath(it))
        } else finish()
    }

    override fun onBackPressed() {
        goBack()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_files)

        super.onCreate(savedInstanceState)

        // The Dropbox client is initialised only in upload mode.
        if (uploadFilePath != null) {
            presenter.initClient()
        }

        supportActionBar?.let {
            // The root gets the "Dropbox" title; deeper folders show their last segment as a
            // subtitle, e.g. "/docs/contracts" gives "contracts".
            if (path?.isEmptyTrimmed() == true) {
                it.setTitle(R.string.dropbox)
            } else {
                it.setSubtitle(path?.substringAfterLast("/"))
            }

            it.setDisplayHomeAsUpEnabled(true)
        }

        presenter.attachView(this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.dropbox_menu, menu)

        initSearch(menu) { query -> presenter.searchDocsByName(query) }

        // Plain upload mode keeps new-folder and drops search; browsing and attachment import keep
        // search and drop new-folder.
        if (uploadFilePath != null && !isAttachmentImportMode) {
            menu.removeItem(R.id.action_search)
        } else {
            menu.removeItem(R.id.menu_new_folder)
        }

        return true
    }

    override fun onDestroy() {
        presenter?.detachView()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        val id = item?.itemId

        if (id == R.id.menu_new_folder) {
            startCreateDropboxFolderFlow()
            return true
        }

        // Logging out also closes the screen.
        if (id == R.id.menu_logout) {
            presenter.logoutDropbox()
            finish()
            return true
        }

        if (id == android.R.id.home) {
            goBack()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Reloading on each resume refreshes the listing after returning from another screen.
        ifInternetAvailableDo {
            presenter.loadData(path!!)
        }
    }

    private fun startCreateDropboxFolderFlow() {
        startCreateFolderFlow({ folderName -> presenter.createFolderInDropbox(folderName, path) })
    }

    /**
     * Passing uploadFilePath on keeps upload mode across navigation; without a document name, the
     * name is derived from the upload file path.
     */
    private fun launchActivity(folderPath: String) {
        if (uploadFilePath == null) {
            startActivity(createPathIntent(this, folderPath))
        } else {
            startActivity(
                createUploadIntent(
                    this,
                    uploadFilePath!!,
                    folderPath,
                    documentName ?: BaseCloudManager.fileNameFrom(uploadFilePath!!))
            )
        }

        finish()
    }

    /**
     * The current folder is the upload target, and the file name is derived when no document name
     * was given.
     */
    private fun uploadFile(filePath: String, documentName: String?) {
        this.path?.let {
            presenter.uploadFile(filePath, it, documentName ?: BaseCloudManager.fileNameFrom(filePath), DropboxClientHolder.client)
        }
    }
}
