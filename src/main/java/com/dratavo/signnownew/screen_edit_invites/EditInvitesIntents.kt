/*
 * Builds the Intent that opens EditInvitesActivity, with the id under "extra_doc_id", the key its
 * onCreate reads back.
 */
package com.dratavo.signnownew.screen_edit_invites

import android.content.Context
import android.content.Intent

object EditInvitesIntents {
    fun createIntent(context: Context, documentId: String?): Intent {
        val intent = Intent(context, EditInvitesActivity::class.java)
        intent.putExtra("extra_doc_id", documentId)
        return intent
    }
}
