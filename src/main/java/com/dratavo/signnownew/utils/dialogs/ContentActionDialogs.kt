package com.dratavo.signnownew.utils.dialogs

import android.content.Context
import app.base.loading.BaseActivityWithLoading
import com.dratavo.signnownew.screen_main.MainRouter
import com.dratavo.signnownew.utils.FileNameSuffixer
import com.dratavo.signnownew.utils.attachment.DocumentVerifierResult
import com.dratavo.signnownew.utils.helpers.ResourceUtils
import com.signnow.android.appliance.R
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * Collaborators come from Koin at first use, so they must be registered before any of these
 * methods runs.
 */
internal class ContentActionDialogs(
    private val activity: BaseActivityWithLoading
) : KoinComponent {

    private val utils: FileNameSuffixer by inject()
    private val screen: MainRouter by inject()
    private val context: Context by inject()

    fun deleteTemplate(result: DocumentVerifierResult, action: (List<String>, String) -> Unit) {
        showDeleteDialog(
            message = utils.deleteMessageWithName(result.name, R.string.delete_template_message),
            onDelete = { action(result.documentIds, ResourceUtils.getString(R.string.deleting_template)) }
        )
    }

    fun deleteFile(result: DocumentVerifierResult, action: (List<String>, String) -> Unit) {
        fun deletingMessage(count: Int): String =
            context.resources.getQuantityString(R.plurals.deleting_documents, count)

        val message = utils.deleteMessageWithName(
            result.name,
            R.string.delete_file_message
        )
        showDeleteDialog(
            message,
            onDelete = { action(result.documentIds, deletingMessage(result.documentIds.size)) }
        )
    }

    private fun showDeleteDialog(
        message: CharSequence,
        onDelete: () -> Unit
    ) {
        // Deletion runs only from the positive button; the empty negative handler just dismisses
        // the dialog with no action.
        activity.showDialog {
            message(message)
            positiveButton(R.string.delete) { onDelete() }
            negativeButton {}
        }
    }

    fun saveDocument(result: DocumentVerifierResult) {
        // first() throws NoSuchElementException when documentIds is empty, so callers must pass a
        // result with at least one id; only the first id is saved.
        screen.openSaveFileScreen(result.documentIds.first())
    }

    fun shareDocument(result: DocumentVerifierResult) {
        screen.openShareFileScreen(result.documentIds, result.name)
    }

    fun shareTemplate(result: DocumentVerifierResult) {
        screen.openShareTemplateScreen(result.documentIds.first())
    }

    fun saveAttachment(result: DocumentVerifierResult) {
        screen.openSaveAttachment(
            result.folderId,
            result.documentIds.first(),
            result.name,
            result.extractSource() ?: throw IllegalStateException("Attachment source id is null")
        )
    }
}
