/*
 * Builds the Intent that opens TrashBinActivity from a given Context.
 */
package com.dratavo.signnownew.screen_trash_bin

import android.content.Context
import android.content.Intent

object TrashBinIntents {

    @JvmStatic
    fun createIntent(context: Context): Intent {
        return Intent(context, TrashBinActivity::class.java)
    }
}
