/*
 * Builds the explicit intent that opens SupportEmailActivity from any given context.
 */
package com.dratavo.signnownew.screen_help.support

import android.content.Context
import android.content.Intent

object SupportEmailIntents {
    fun createIntent(context: Context): Intent {
        return Intent(context, SupportEmailActivity::class.java)
    }
}
