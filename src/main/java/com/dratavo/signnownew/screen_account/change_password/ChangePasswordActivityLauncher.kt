/*
 * Builds the explicit Intent that opens ChangePasswordActivityMVVM; @JvmStatic lets Java call it
 * statically.
 */
package com.dratavo.signnownew.screen_account.change_password

import android.content.Context
import android.content.Intent

object ChangePasswordActivityLauncher {

    @JvmStatic
    fun createIntent(context: Context): Intent {
        return Intent(context, ChangePasswordActivityMVVM::class.java)
    }
}
