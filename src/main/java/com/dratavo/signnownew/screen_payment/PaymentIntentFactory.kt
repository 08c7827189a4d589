/*
 * Builds the explicit intent that opens PaymentActivity, placing each argument under the matching
 * EXTRA_ key that the activity's onCreate reads back.
 */
@file:JvmName("PaymentIntentFactory")

package com.dratavo.signnownew.screen_payment

import android.content.Context
import android.content.Intent

/**
 * Thumbnail may be empty, but the activity cancels itself when any other string is empty or the
 * amount reads as zero.
 */
fun createIntent(
    context: Context,
    docName: String,
    thumbnail: String,
    requester: String,
    amount: Float?,
    currency: String,
    publishableKey: String,
    requestId: String,
    documentId: String
): Intent {

    return Intent(context, PaymentActivity::class.java).apply {
        putExtra(PaymentActivity.EXTRA_DOC_NAME, docName)
        putExtra(PaymentActivity.EXTRA_THUMBNAIL, thumbnail)
        putExtra(PaymentActivity.EXTRA_REQUESTER, requester)
        putExtra(PaymentActivity.EXTRA_AMOUNT, amount)
        putExtra(PaymentActivity.EXTRA_CURRENCY, currency)
        putExtra(PaymentActivity.EXTRA_PUBLISHABLE_KEY, publishableKey)
        putExtra(PaymentActivity.EXTRA_REQUEST_ID, requestId)
        putExtra(PaymentActivity.EXTRA_DOC_ID, documentId)
    }
}
