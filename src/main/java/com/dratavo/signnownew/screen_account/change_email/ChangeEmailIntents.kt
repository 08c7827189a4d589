/*
 * Builds the explicit intent that starts ChangeEmailActivity from a given context.
 */
package com.dratavo.signnownew.screen_account.change_email

import android.content.Context
import android.content.Intent

fun newIntent(context: Context) = Intent(context, ChangeEmailActivity::class.java)
