package com.dratavo.signnownew.screen_invite_signers

import android.content.Context
import android.content.Intent
import android.os.Bundle

/**
 * Opens the input screen registered for [action] (email, emails as chips, or simple text). The
 * screen hands the item back under the same key and [bundle] under "skjdbvfuj111".
 */
object InviteSignersIntents {

    fun callingIntent(context: Context, data: InviteSignerItem, action: String, bundle: Bundle): Intent =
        Intent(action)
            .setPackage(context.packageName)
            .putExtra("skjdbvfuj", data)
            .putExtra("skjdbvfuj111", bundle)
}
