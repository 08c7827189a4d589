/*
 * Keeps the id of the folder being shown, starting at the root id. It also builds the intent that
 * opens ChooseDocumentsActivity with the documents already added.
 */
package com.dratavo.signnownew.screen_main.fragment.documet_groups.creation.choose_documents

import android.content.Context
import android.content.Intent

var currentFolderId: String = ChooseDocumentFragment.rootId

fun createIntent(context: Context?, alreadyAddedDocuments: List<DocToChoose>): Intent {
    val intent = Intent(context, ChooseDocumentsActivity::class.java)
    // Copied into an ArrayList because this extra takes one, which needs DocToChoose to be
    // Parcelable.
    intent.putParcelableArrayListExtra("ALREADY_ADDED_ITEMS", ArrayList(alreadyAddedDocuments))
    return intent
}

/** The same [currentFolderId], for callers that reach it through the navigator's name. */
object ChooseDocumentsNavigator {
    var currentFolderId: String
        get() = com.dratavo.signnownew.screen_main.fragment.documet_groups.creation.choose_documents.currentFolderId
        set(value) {
            com.dratavo.signnownew.screen_main.fragment.documet_groups.creation.choose_documents.currentFolderId = value
        }
}
