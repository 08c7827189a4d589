package com.dratavo.signnownew.screen_main.fragment.document_groups_mvvm.create_dg

import android.content.Context
import android.content.Intent

/**
 * Intent that opens the document group creation screen.
 */
fun createIntent(context: Context) = Intent(context, CreateDocumentGroupsActivityMVVM::class.java)

/** The same [createIntent], for callers that reach it through this name. */
object CreateDocumentGroupsIntents {
    fun createIntent(context: Context) =
        com.dratavo.signnownew.screen_main.fragment.document_groups_mvvm.create_dg.createIntent(context)
}
