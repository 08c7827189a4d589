/*
 * Builds the intent that opens the forgot-password screen with the entered email passed as an
 * extra.
 */
package com.dratavo.signnownew.screen_login.forgot_password

import android.content.Context
import android.content.Intent

object ForgotPasswordIntents {
    fun createIntent(context: Context, email: String): Intent {
        return Intent(context, ForgotPasswordActivity::class.java).putExtra("alioj5", email)
    }
}
