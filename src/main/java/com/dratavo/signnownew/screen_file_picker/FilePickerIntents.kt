/*
 * Builds intents that start FilePickerActivity in import or export mode, both as Context
 * extensions and through an object for callers that do not use them.
 */
package com.dratavo.signnownew.screen_file_picker

import android.content.Context
import android.content.Intent

/**
 * Import mode: the activity returns the path of the picked file.
 */
fun Context?.newIntent(): Intent {
    return Intent(this, FilePickerActivity::class.java).apply {
        putExtra(FilePickerActivity.EXTRA_EXPORT_DOC, false)
    }
}

/**
 * Export mode: with a null documentId the activity returns the combined path; otherwise it writes
 * the document itself.
 */
fun Context?.newExportIntent(filename: String, documentId: String? = null): Intent {
    return Intent(this, FilePickerActivity::class.java).apply {
        putExtra(FilePickerActivity.EXTRA_EXPORT_DOC, true)
        putExtra(FilePickerActivity.EXTRA_DOCUMENT_ID, documentId)
        putExtra(FilePickerActivity.EXTRA_EXPORT_DOC_NAME, filename)
    }
}

/** The form callers use: `FilePickerIntents.newIntent(context)`. */
object FilePickerIntents {
    fun newIntent(context: Context?): Intent = context.newIntent()

    fun newExportIntent(context: Context?, filename: String, documentId: String? = null): Intent =
        context.newExportIntent(filename, documentId)
}
