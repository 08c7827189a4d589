/*
 * Returns the intent's data URI when set, otherwise its EXTRA_STREAM extra, or null when the
 * intent carries neither.
 */
package com.dratavo.signnownew.utils.workers

import android.content.Intent
import android.net.Uri

class IntentUriExtractor {

    fun getUriFromIntent(intent: Intent): Uri? {
        if (intent.data == null) {
            if (intent.hasExtra(Intent.EXTRA_STREAM)) {
                return intent.getParcelableExtra(Intent.EXTRA_STREAM)
            }
        } else {
            return intent.data
        }
        return null
    }
}
