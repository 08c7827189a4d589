/*
 * Hosts a folder browser that either returns a chosen file's path or lets the user pick a folder
 * and save a document there. The intent extras decide the mode. onCreate reads them and adds the
 * first FilePickerFragment at the external storage root, and that fragment later calls back into
 * setImportPathResult or setExportDirectoryResult. In export mode the user then types a name.
 * Without a document id, the combined path is handed back to the caller. With one, the view model
 * writes the document, and the activity finishes once exportingResultLiveData reports success or
 * failure.
 */
package com.dratavo.signnownew.screen_file_picker

import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.view.MenuItem
import androidx.appcompat.app.ActionBar
import com.dratavo.signnownew.mvvm.BaseMVVMActivityV2
import com.dratavo.signnownew.mvvm.observe
import com.dratavo.signnownew.utils.helpers.ActivityUtils
import com.dratavo.signnownew.utils.helpers.KeyboardUtils
import com.dratavo.signnownew.utils.helpers.addFilenameToPathPDF
import com.dratavo.signnownew.view.dialog.InputTextDialog
import com.signnow.android.appliance.R
import kotlinx.android.synthetic.main.activity_file_picker.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class FilePickerActivity : BaseMVVMActivityV2<FilePickerViewModel>() {

    override val vm: FilePickerViewModel by viewModel()

    private var isExportFile = false
    /**
     * Suggested name prefilled in the name dialog; it is empty when the extra is missing.
     */
    private var exportFileName = ""
    /**
     * The chosen folder with a trailing slash; it stays null until setExportDirectoryResult runs.
     */
    private var exportDocumentPath: String? = null
    /**
     * When non-null, saving writes the document itself instead of returning a path.
     */
    private var documentId: String? = null

    /**
     * Joins the folder and the typed name. With a document id, the write is handed to the view
     * model and this returns without finishing, leaving that to the export observer. Without one,
     * the path goes back in EXTRA_FILE_PATH, and it is null if no folder was chosen.
     */
    private fun saveDocumentAndFinish(docName: String) {
        val fullFilePath: String? = exportDocumentPath?.addFilenameToPathPDF(docName)
        documentId?.let { docId ->
            fullFilePath?.let {
                vm.writeDocumentToCreatedFile(docId, it)
            }
            return
        }
        val returnIntent = Intent()
        returnIntent.putExtra(EXTRA_FILE_PATH, fullFilePath)
        setResultAndFinish(returnIntent)
    }

    private fun askForDocumentName() {
        // Prefilled with exportFileName, so the name passed in the export intent appears as the
        // default.
        val inputTextDialog = InputTextDialog.newInstance(exportFileName)
        inputTextDialog.setTitle(R.string.interactions_dialog__save_to_device)
        inputTextDialog.setMessage(R.string.interactions_dialog__save_to_device_message)
        inputTextDialog.setHint(R.string.interactions_dialog__save_to_device_hint)
        inputTextDialog.setPositiveButtonText(R.string.save)
        inputTextDialog.setPositiveCallback {
            saveDocumentAndFinish(it)
        }
        KeyboardUtils.showDialog(this, inputTextDialog, "save_to_device_doc_name")
    }

    private fun setResultAndFinish(resultIntent: Intent) {
        // The result is set before finish() so that it reaches the caller.
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    fun setImportPathResult(filePath: String) {
        val returnIntent = Intent()
        returnIntent.putExtra(EXTRA_FILE_PATH, filePath)
        setResultAndFinish(returnIntent)
    }

    fun setExportDirectoryResult(path: String) {
        // For example, "/storage/emulated/0/Download" becomes "/storage/emulated/0/Download/"
        // before it is combined with the typed name in saveDocumentAndFinish.
        exportDocumentPath = "$path/"
        askForDocumentName()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When this returns true, the layout, fragment and observer setup below are all skipped.
        if (ActivityUtils.redirectIfNeeded(this)) {
            return
        }

        setContentView(R.layout.activity_file_picker)
        setSupportActionBar(toolbar)

        val ab: ActionBar? = supportActionBar
        ab?.setDisplayHomeAsUpEnabled(true)

        // Missing extras fall back to import mode and an empty suggested name.
        isExportFile = intent?.extras?.getBoolean(EXTRA_EXPORT_DOC) ?: false
        exportFileName = intent?.extras?.getString(EXTRA_EXPORT_DOC_NAME).orEmpty()
        documentId = intent.getStringExtra(EXTRA_DOCUMENT_ID)

        // Browsing always starts at the external storage root, titled with the root_folder string.
        val rootFolder: String = Environment.getExternalStorageDirectory().path
        val rootFolderName: String = getString(R.string.root_folder)
        KeyboardUtils.addFragment(this,
            R.id.file_picker_fragment_holder,
            FilePickerFragment.newInstance(rootFolder, rootFolderName, isExportFile)
        )

        // Fires after the write started in saveDocumentAndFinish; either outcome shows a message
        // and closes the activity without setting a result here.
        observe(this, vm.exportingResultLiveData) {
            if (it)
                showMessage(R.string.document_was_successfully_exported)
            else
                showMessage(R.string.document_export_failed)
            finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Up is handled like Back; the return inside this branch consumes the event.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        const val EXTRA_FILE_PATH = "extra_file_path"
        const val EXTRA_EXPORT_DOC = "extra_export_doc"
        const val EXTRA_EXPORT_DOC_NAME = "extra_export_doc_name"
        const val EXTRA_DOCUMENT_ID = "deasdt6uyh"
    }
}
