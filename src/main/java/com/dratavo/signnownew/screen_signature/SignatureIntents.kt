/*
 * Builds intents that open SignatureActivity with a SignatureDto stored under the key the activity
 * reads.
 */
package com.dratavo.signnownew.screen_signature

import android.content.Context
import android.content.Intent

object SignatureIntents {
    fun createIntent(context: Context, dto: SignatureDto): Intent {
        return Intent(context, SignatureActivity::class.java)
                .putExtra("EXTRA_DTO", dto)
    }

    /**
     * isEdit overrides the activity's fallback of treating a non-null savedId as an edit.
     */
    fun createIntentWithEdit(context: Context, dto: SignatureDto, isEdit: Boolean): Intent {
        return Intent(context, SignatureActivity::class.java)
                .putExtra("EXTRA_DTO", dto)
                .putExtra("IS_EDIT_FROM_MULTISIGNATURE", isEdit)
    }
}
