package com.dratavo.signnownew.screen_main

import android.content.Context
import android.content.Intent
import com.dratavo.signnownew.screen_file_picker.FilePickerIntents
import com.dratavo.signnownew.utils.LocalDocumentsCache
import com.dratavo.signnownew.utils.prepareLinkToOpenDocument
import com.dratavo.signnownew.utils.prepareToExportFile
import com.dratavo.signnownew.utils.share
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * Starts the screens that take documents out of the app: saving to the device and sharing. It is
 * not bound to a screen, so each screen starts in a task of its own.
 */
class MainRouter : KoinComponent {

    private val context: Context by inject()
    private val localDocumentsCache: LocalDocumentsCache by inject()

    fun openSaveFileScreen(documentId: String) {
        start(FilePickerIntents.newExportIntent(context, "Sn_doc_$documentId", documentId))
    }

    fun openShareFileScreen(documentIds: List<String>, name: String?) {
        val documents = documentIds.map { SharedDocument(it, name) }
        prepareToExportFile(localDocumentsCache, context, documents)?.let {
            start(Intent.createChooser(it, null))
        }
    }

    /** Shares the template's link. */
    fun openShareTemplateScreen(templateId: String) {
        start(Intent.createChooser(share(prepareLinkToOpenDocument(templateId).data.toString()), null))
    }

    fun openSaveAttachment(folderId: String?, documentId: String, name: String?, sourceId: String) {
        start(FilePickerIntents.newExportIntent(context, name ?: "Sn_doc_$documentId", documentId))
    }

    private fun start(intent: Intent) {
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** A document to share, known by its id and name only. */
    private class SharedDocument(id: String, name: String?) : FolderListContent(id, name, 0) {
        override val contentStatus: String
            get() = ""

        override val title: String
            get() = name ?: ""
    }
}
