/*
 * Builds the Intent that launches SelectDocumentsActivity, with the aim as a Serializable extra
 * and the preselected ids as a string list under fixed keys that the receiving side must read by
 * the same names.
 */
package com.dratavo.signnownew.screen_select_documents

import android.content.Context
import android.content.Intent
import java.util.ArrayList

fun createIntent(
    context: Context,
    aim: SelectDocumentsAim,
    initiallySelectedDocIds: ArrayList<String> = arrayListOf()
): Intent {
    return Intent(context, SelectDocumentsActivity::class.java).also { intent ->
        intent.putExtra("SELECT_FOLDER_AIM", aim)
        intent.putStringArrayListExtra("INITIALLY_SELECTED_DOC_IDS", initiallySelectedDocIds)
    }
}

/** The form callers use: `SelectDocumentsIntents.createIntent(...)`. */
object SelectDocumentsIntents {
    /**
     * The full package path is needed because, inside this object, an unqualified createIntent
     * resolves to this member and would call itself.
     */
    fun createIntent(
        context: Context,
        aim: SelectDocumentsAim,
        initiallySelectedDocIds: ArrayList<String> = arrayListOf()
    ): Intent = com.dratavo.signnownew.screen_select_documents.createIntent(context, aim, initiallySelectedDocIds)
}
