/*
 * Shows confirmation and input dialogs for deleting, restoring, emptying trash and inviting to
 * sign, and sends save and share requests to the injected router. Delete methods show a dialog
 * through the activity this class holds, and only its positive button calls the caller's action
 * with the result's ids and a progress message; the caller does the deletion. Trash confirmations
 * take their own nullable activity and show nothing when it is null. The router, suffixer and
 * context are Koin `inject()` delegates, so they are resolved lazily on first use, and a Koin
 * context must be running by then.
 */
package com.dratavo.signnownew.utils.dialogs

import android.app.Activity
import android.content.Context
import android.widget.EditText
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import app.base.loading.BaseActivityWithLoading
import com.dratavo.signnownew.screen_main.DocumentContent
import com.dratavo.signnownew.screen_main.MainRouter
import com.dratavo.signnownew.utils.FolderType
import com.dratavo.signnownew.utils.FileNameSuffixer
import com.dratavo.signnownew.utils.attachment.DocumentVerifierResult
import com.dratavo.signnownew.utils.helpers.ResourceUtils
import com.signnow.android.appliance.R
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * Delete dialogs go through the activity given here, while the trash and invite methods use the
 * activity passed in each call, which may be a different one.
 */
internal class ContentActionDialogs(
    private val activity: BaseActivityWithLoading
) : KoinComponent {

    private val utils: FileNameSuffixer by inject()
    private val screen: MainRouter by inject()
    /**
     * Used here only to pick plural forms of the deleting message.
     */
    private val context: Context by inject()

    /**
     * The action always gets the single-template deleting string, whatever the number of ids.
     */
    fun deleteTemplate(result: DocumentVerifierResult, action: (List<String>, String) -> Unit) {
        showDeleteDialog(
            message = utils.deleteMessageWithName(result.name, R.string.delete_template_message),
            onDelete = { action(result.documentIds, ResourceUtils.getString(R.string.deleting_template)) }
        )
    }

    fun deleteFile(result: DocumentVerifierResult, action: (List<String>, String) -> Unit) {
        // The plural form follows the count: with 1 id the "one" form is picked; in English, 3 ids
        // pick the "other" form. No format arguments are passed, so the count is not put into the
        // text.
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

    /** Warns that the documents the result names have pending invites before deleting all of its documents. */
    fun deleteWithInvites(result: DocumentVerifierResult, action: (List<String>, String) -> Unit) {
        // `joinToString()` uses its default ", " separator, so the names ["A", "B"] appear as "A,
        // B" in the message.
        showDeleteDialog(
            message = ResourceUtils.getString(R.string.delete_documents_with_invites_message, result.documentNamesWithInvites.joinToString()),
            onDelete = { action(result.documentIds, context.resources.getQuantityString(R.plurals.deleting_documents, result.documentIds.size)) }
        )
    }

    /**
     * Shared by the three delete methods, so each one's `onDelete` runs only from the positive
     * button; the negative button's handler is empty.
     */
    private fun showDeleteDialog(
        message: CharSequence,
        onDelete: () -> Unit
    ) {
        activity.showDialog {
            message(message)
            positiveButton(R.string.delete) { onDelete() }
            negativeButton {}
        }
    }

    fun saveDocument(result: DocumentVerifierResult) {
        // Only the first id is used; `first()` throws NoSuchElementException when `documentIds` is
        // empty, as in `shareTemplate` and `saveAttachment`.
        screen.openSaveFileScreen(result.documentIds.first())
    }

    fun shareDocument(result: DocumentVerifierResult) {
        screen.openShareFileScreen(result.documentIds, result.name)
    }

    fun shareTemplate(result: DocumentVerifierResult) {
        screen.openShareTemplateScreen(result.documentIds.first())
    }

    fun saveAttachment(result: DocumentVerifierResult) {
        // Arguments are evaluated before the call, so a null source throws before the router is
        // reached.
        screen.openSaveAttachment(
            result.folderId,
            result.documentIds.first(),
            result.name,
            result.extractSource() ?: throw IllegalStateException("Attachment source id is null")
        )
    }

    // The confirmations of the folder screens; each runs [onConfirm] from the positive button only.

    fun showEmptyTrashConfirmation(activity: BaseActivityWithLoading?, onConfirm: () -> Unit) =
        confirm(activity, R.string.trash_bin_clear_title, ResourceUtils.getString(R.string.trash_bin_clear_description),
            R.string.trash_bin_clear_btn, onConfirm)

    fun showRestoreConfirmation(activity: BaseActivityWithLoading?, content: DocumentContent, onConfirm: () -> Unit) {
        // The folder named is where a restore puts the item: Templates for templates, else Documents.
        val target = FolderType.getFolderNameByType(if (content.isTemplate) FolderType.TEMPLATES else FolderType.DOCUMENTS)
        // The description is formatted with the item name first and the target folder name second.
        confirm(activity, R.string.trash_bin_restore_single_doc_title,
            ResourceUtils.getString(R.string.trash_bin_restore_single_doc_description, content.name, target),
            R.string.trash_bin_bottom_sheet_restore, onConfirm)
    }

    /**
     * Unlike `confirm`, the title here is formatted with a type word, either template or document,
     * picked by `isTemplate`.
     */
    fun showDeletePermanentlyConfirmation(activity: BaseActivityWithLoading?, content: DocumentContent, onConfirm: () -> Unit) {
        val type = ResourceUtils.getString(
            if (content.isTemplate) R.string.trash_bin_delete_file_type_template else R.string.trash_bin_delete_file_type_doc
        )
        activity?.showSimpleAlertDialog(
            ResourceUtils.getString(R.string.trash_bin_delete_doc_title, type),
            ResourceUtils.getString(R.string.trash_bin_delete_doc_message, content.name),
            ResourceUtils.getString(R.string.delete),
            ResourceUtils.getString(R.string.cancel),
            positiveButtonCallback = onConfirm
        )
    }

    fun showRestoreDocsConfirmation(activity: BaseActivityWithLoading?, onConfirm: () -> Unit) =
        confirm(activity, R.string.trash_bin_restore_docs_title, ResourceUtils.getString(R.string.trash_bin_restore_docs_description),
            R.string.trash_bin_bottom_sheet_restore, onConfirm)

    fun showDeleteDocsConfirmation(activity: BaseActivityWithLoading?, onConfirm: () -> Unit) =
        confirm(activity, R.string.trash_bin_delete_docs_title, ResourceUtils.getString(R.string.trash_bin_delete_docs_message),
            R.string.delete, onConfirm)

    /**
     * Asks for the name of the document to make from the template, [name] filled in; [onInvite]
     * gets the name entered.
     */
    fun showInviteToSignDialog(name: String, activity: BaseActivityWithLoading?, onInvite: (String) -> Unit) {
        // With the safe cast, a null activity, or one that is not an Activity, ends the call with
        // no dialog.
        val host = activity as? Activity ?: return
        // The field starts with `name`; `onInvite` gets whatever text is in it when OK is pressed,
        // which may be empty, since nothing is checked.
        val input = EditText(host).apply { setText(name) }
        AlertDialog.Builder(host)
            .setTitle(R.string.action_invite_to_sign)
            .setView(input)
            .setPositiveButton(android.R.string.ok) { _, _ -> onInvite(input.text.toString()) }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    /**
     * Shared by the trash confirmations: the title, positive label and Cancel are read from
     * resources, the message arrives already built, and a null activity shows nothing.
     */
    private fun confirm(
        activity: BaseActivityWithLoading?,
        @StringRes titleRes: Int,
        message: String,
        @StringRes positiveRes: Int,
        onConfirm: () -> Unit
    ) {
        activity?.showSimpleAlertDialog(
            ResourceUtils.getString(titleRes),
            message,
            ResourceUtils.getString(positiveRes),
            ResourceUtils.getString(R.string.cancel),
            positiveButtonCallback = onConfirm
        )
    }
}
