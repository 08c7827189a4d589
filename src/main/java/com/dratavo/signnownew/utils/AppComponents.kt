/*
 * Forwards network availability checks to KeyboardUtils.isNetworkAvailable with the given context.
 */
package com.dratavo.signnownew.utils

import android.content.Context
import com.dratavo.signnownew.utils.helpers.KeyboardUtils

object AppComponents {
    fun isNetworkAvailable(context: Context): Boolean = KeyboardUtils.isNetworkAvailable(context)
}
