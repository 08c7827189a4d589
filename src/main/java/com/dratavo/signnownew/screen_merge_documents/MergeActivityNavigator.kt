/*
 * Builds the intent that opens MergeActivity with the chosen documents and the origin document id;
 * the object forwards to it under other parameter names.
 */
package com.dratavo.signnownew.screen_merge_documents

import android.content.Context
import android.content.Intent
import com.dratavo.signnownew.screen_main.fragment.documet_groups.creation.choose_documents.DocToChoose

fun createMergeIntent(context : Context,
                      choosedDocs : List<DocToChoose>,
                      originDocId : String?): Intent {
    val intent = Intent(context, MergeActivity::class.java)
    // The list is copied into an ArrayList because the extra requires one; originDocId may be
    // null.
    intent.putParcelableArrayListExtra("CHOSED_ITEMS", ArrayList(choosedDocs))
    intent.putExtra("ORIGIN_DOC_ID", originDocId)

    return intent
}

/** The same [createMergeIntent], for callers that reach it through the navigator's name. */
object MergeActivityNavigator {
    fun createMergeIntent(context: Context, selectedDocs: List<DocToChoose>, sourceDocId: String?): Intent =
        com.dratavo.signnownew.screen_merge_documents.createMergeIntent(context, selectedDocs, sourceDocId)
}
