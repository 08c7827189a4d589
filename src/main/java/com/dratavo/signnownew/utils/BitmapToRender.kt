/*
 * Pairs an optional Bitmap with an optional file path; either may be null.
 */
package com.dratavo.signnownew.utils

import android.graphics.Bitmap

data class BitmapToRender(
    val bitmap: Bitmap?,
    val filePath: String?
)
