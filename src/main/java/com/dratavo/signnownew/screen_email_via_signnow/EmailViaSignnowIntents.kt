/*
 * Builds the intent that opens EmailViaSignnowActivity, putting the possibly null document id
 * under the key fetchArguments reads.
 */
package com.dratavo.signnownew.screen_email_via_signnow

import android.content.Context
import android.content.Intent

fun newIntent(context: Context, documentId: String?): Intent {
    val intent = Intent(context, EmailViaSignnowActivity::class.java)

    intent.putExtra(EmailViaSignnowActivity.documentIdExtra, documentId)

    return intent
}
