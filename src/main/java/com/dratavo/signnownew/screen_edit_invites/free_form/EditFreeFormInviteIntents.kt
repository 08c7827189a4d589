/*
 * Builds the intent that opens EditFreeFormInviteActivity, carrying the document id under the
 * extra key the activity reads in onCreate.
 */
package com.dratavo.signnownew.screen_edit_invites.free_form

import android.content.Context
import android.content.Intent

object EditFreeFormInviteIntents {

    fun createIntent(context: Context, documentId: String): Intent {
        return Intent(context, EditFreeFormInviteActivity::class.java).apply {
            putExtra("extra_doc_id", documentId)
        }
    }
}
