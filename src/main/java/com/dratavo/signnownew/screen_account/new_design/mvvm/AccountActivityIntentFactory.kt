/*
 * Builds the explicit Intent that opens UAccountActivityMVVM from any Context.
 */
package com.dratavo.signnownew.screen_account.new_design.mvvm

import android.content.Context
import android.content.Intent

object AccountActivityIntentFactory {

    fun createIntent(context: Context): Intent = Intent(context, UAccountActivityMVVM::class.java)
}
