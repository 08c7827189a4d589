/*
 * Builds the intents that open ChooseDocumentForMergingActivity and exposes the document-merge
 * switch read from AppConfig. One intent carries the items already added as a parcelable list with
 * a boolean extra set to false. The other carries a single document id with that same extra set to
 * true. The object only forwards to these top-level functions.
 */
package com.dratavo.signnownew.screen_merge_documents

import android.content.Context
import android.content.Intent
import com.dratavo.signnownew.app.AppConfig
import com.dratavo.signnownew.screen_main.fragment.documet_groups.creation.choose_documents.DocToChoose
import org.koin.java.KoinJavaComponent

/** The hidden config screen's "Document merging" switch (AppConfig.isDocMergeEnabled). */
val isEnabled: Boolean
    get() = KoinJavaComponent.get(AppConfig::class.java).isDocMergeEnabled

/**
 * The list is copied into an ArrayList because putParcelableArrayListExtra takes that type, which
 * also requires DocToChoose to be Parcelable.
 */
fun createIntentWithAddedItems(context: Context,
                               alreadyAddedItemsList: List<DocToChoose>): Intent {
    val intent = Intent(context, ChooseDocumentForMergingActivity::class.java)
    intent.putParcelableArrayListExtra("ALREADY_ADDED_ITEMS", ArrayList(alreadyAddedItemsList))

    intent.putExtra("jjjllvvooenjlkm222", false)

    return intent
}

/**
 * With the default null documentId the extra is still put, as a null String.
 */
fun createIntentWithDocumentId(context: Context, documentId: String? = null): Intent {
    val intent = Intent(context, ChooseDocumentForMergingActivity::class.java)
    intent.putExtra("jjjllvvooenjlkm333", documentId)

    intent.putExtra("jjjllvvooenjlkm222", true)

    return intent
}

/** The same flag and intents, for callers that reach them through the navigator's name. */
object ChooseDocumentForMergingNavigator {
    fun isEnabled() = com.dratavo.signnownew.screen_merge_documents.isEnabled

    fun createIntentWithAddedItems(context: Context, alreadyAddedItemsList: List<DocToChoose>): Intent =
        com.dratavo.signnownew.screen_merge_documents.createIntentWithAddedItems(context, alreadyAddedItemsList)

    fun createIntentWithDocumentId(context: Context, documentId: String? = null): Intent =
        com.dratavo.signnownew.screen_merge_documents.createIntentWithDocumentId(context, documentId)
}
