/*
 * Builds an explicit intent for the cropping screen with no extras, because the image is passed
 * through BitmapHolder.
 */
package com.dratavo.signnownew.screen_editor.page_editor

import android.content.Context
import android.content.Intent

fun createIntent(context: Context): Intent {
    return Intent(context, PageCroppingActivity::class.java)
}
