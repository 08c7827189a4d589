/*
 * Builds the Intent that opens DocumentInfoActivityMVVM, with the possibly null document id under
 * the "DOCUMENT_ID_KEY" extra.
 */
package com.dratavo.signnownew.screen_doc_info.logic

import android.content.Context
import android.content.Intent

object DocumentInfoIntentFactory {

    fun createIntent(context: Context, documentId: String?): Intent {
        return Intent(context, DocumentInfoActivityMVVM::class.java)
            .putExtra("DOCUMENT_ID_KEY",documentId)
    }
}
