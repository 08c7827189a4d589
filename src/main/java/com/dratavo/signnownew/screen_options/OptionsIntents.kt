/*
 * Builds an explicit Intent that opens OptionsActivity from the given context.
 */
package com.dratavo.signnownew.screen_options

import android.content.Context
import android.content.Intent

object OptionsIntents {

    fun createIntent(context: Context) = Intent(context, OptionsActivity::class.java)
}
