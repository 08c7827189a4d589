/*
 * Builds the Intent that opens ForwardingActivity, carrying the ForwardingExtras under
 * ForwardingActivity.FWK_DATA for parseExtras to read.
 */
package com.dratavo.signnownew.screen_forwarding.mvp

import android.content.Context
import android.content.Intent
import com.dratavo.signnownew.screen_forwarding.data.ForwardingExtras

object ForwardingNavigator {

    fun createIntent(
        from: Context,
        extras: ForwardingExtras
    ) = Intent(from, ForwardingActivity::class.java)
        .putExtra(ForwardingActivity.FWK_DATA, extras)

}
