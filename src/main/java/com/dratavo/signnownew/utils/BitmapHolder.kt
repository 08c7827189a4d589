/*
 * Holds one shared Bitmap in a singleton object; null when nothing is held.
 */
package com.dratavo.signnownew.utils

import android.graphics.Bitmap

object BitmapHolder {
    var bitmap: Bitmap? = null
}
