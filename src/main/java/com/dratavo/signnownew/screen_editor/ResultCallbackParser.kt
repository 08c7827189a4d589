/*
 * Reads a FieldSettingsHolder from the CALLBACK_DTO extra of a result Intent, but only for the
 * listed request codes. Any other code gives null.
 */
package com.dratavo.signnownew.screen_editor

import android.content.Intent
import com.dratavo.signnownew.settingfield.holder.FieldSettingsHolder

// Request codes whose results carry a callback DTO
val requestCodes = arrayOf(322, 333, 336, 339, 340, 341)

fun getCallbackDto(requestCode: Int, data: Intent): FieldSettingsHolder? {
    when (requestCode) {
        in requestCodes -> {
            return data.getParcelableExtra("CALLBACK_DTO")
        }
        else -> return null
    }
}
