/*
 * Builds the explicit Intent that opens ChangePasswordSuccessActivity; @JvmStatic lets Java call
 * it statically.
 */
package com.dratavo.signnownew.screen_account.change_password

import android.content.Context
import android.content.Intent

object ChangePasswordSuccessLauncher {
    @JvmStatic
    fun createIntent(context: Context): Intent {
        return  Intent(context, ChangePasswordSuccessActivity::class.java)
    }
}
