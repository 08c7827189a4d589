/*
 * Builders for intents that open MoveActivity, each writing a different set of the extras that
 * MoveActivity.onCreate reads. The keys here must match the ones read there; a key that is absent
 * falls back to a default there (empty list, root folder, empty origin id, false template flag).
 */
package com.dratavo.signnownew.screen_help

import android.content.Context
import android.content.Intent

/**
 * Sets the document list and origin only, so the move screen opens at the root folder.
 */
fun Context.createDocumentMoveIntent(
    documentListIds: ArrayList<String>,
    folderToMoveFromId: String): Intent {
    val intent = Intent(this, MoveActivity::class.java)
    intent.putExtra("extra_document_list_id", documentListIds)
    intent.putExtra("folder_to_move_from", folderToMoveFromId)
    return intent
}

/**
 * Wraps the single id in a one-element list and is the only builder that sets the template flag.
 */
fun Context.createSingleDocumentMoveIntent(
    documentId: String,
    folderToMoveFromId: String,
    isTemplate: Boolean
): Intent {
    val intent = Intent(this, MoveActivity::class.java)
    intent.putStringArrayListExtra("extra_document_list_id", arrayListOf(documentId))
    intent.putExtra("folder_to_move_from", folderToMoveFromId)
    intent.putExtra("extra_is_template", isTemplate)
    return intent
}

/**
 * Writes the same extras as createDocumentMoveIntent.
 */
fun Context.createDocumentMoveIntentCopy(
    documentListIds: ArrayList<String>,
    folderToMoveFromId: String): Intent {
    val intent = Intent(this, MoveActivity::class.java)
    intent.putExtra("extra_document_list_id", documentListIds)
    intent.putExtra("folder_to_move_from", folderToMoveFromId)
    return intent
}

/**
 * Also sets the starting folder, so browsing begins there rather than at the root.
 */
fun Context.createDocumentMoveToFolderIntent(
        documentListIds: ArrayList<String>,
        folderToOpenId: String,
        folderToMoveFromId: String): Intent {
    val intent = Intent(this, MoveActivity::class.java)
    intent.putExtra("extra_document_list_id", documentListIds)
    intent.putExtra("extra_folder_to_open_id", folderToOpenId)
    intent.putExtra("folder_to_move_from", folderToMoveFromId)
    return intent
}

fun Context.createDocumentMoveToFolderIntentAlt(
    documentListIds: ArrayList<String>,
    folderToOpenId: String,
    folderToMoveFromId: String): Intent {
    val intent = Intent(this, MoveActivity::class.java)
    intent.putStringArrayListExtra("extra_document_list_id", documentListIds)
    intent.putExtra("extra_folder_to_open_id", folderToOpenId)
    intent.putExtra("folder_to_move_from", folderToMoveFromId)
    return intent
}

fun Context.createDocumentMoveIntentAlt(
    documentListIds: ArrayList<String>,
    folderToMoveFromId: String): Intent {
    val intent = Intent(this, MoveActivity::class.java)
    intent.putExtra("extra_document_list_id", documentListIds)
    intent.putExtra("folder_to_move_from", folderToMoveFromId)
    return intent
}

/**
 * Sets the folder list only, so the document list arrives empty and MovePresenter moves folders.
 */
fun Context.createFolderMoveIntent(
        folderListIds: ArrayList<String>,
        folderToMoveFromId: String): Intent {
    val intent = Intent(this, MoveActivity::class.java)
    intent.putExtra("extra_folder_list_id", folderListIds)
    intent.putExtra("folder_to_move_from", folderToMoveFromId)
    return intent
}
