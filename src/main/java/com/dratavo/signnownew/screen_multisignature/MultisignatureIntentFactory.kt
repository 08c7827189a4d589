/*
 * Builds the Intent that opens MultisignatureActivity, passing the SignatureDto under "extra_dto"
 * and its isInitials flag separately under "is_initials".
 */
package com.dratavo.signnownew.screen_multisignature

import android.content.Context
import android.content.Intent
import com.dratavo.signnownew.screen_signature.SignatureDto

object MultisignatureIntentFactory {
    fun createIntent(context: Context, signatureDto: SignatureDto): Intent {
        return Intent(context, MultisignatureActivity::class.java)
                .putExtra("is_initials", signatureDto.isInitials)
                .putExtra("extra_dto", signatureDto)
    }
}
