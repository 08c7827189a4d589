/*
 * Builds an explicit Intent that opens ImagePickerActivity from the given context.
 */
package com.dratavo.signnownew.screen_image_picker

import android.content.Context
import android.content.Intent

fun createIntent(context: Context): Intent {
    return Intent(context, ImagePickerActivity::class.java)
}
