package com.dratavo.signnownew.utils.helpers

import android.graphics.Bitmap
import android.graphics.Matrix

object BitmapUtils {

    /** A copy turned by the given degrees. */
    fun rotate(bitmap: Bitmap, degrees: Float): Bitmap {
        val matrix = Matrix().apply { postRotate(degrees) }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /** A copy with both sides multiplied by the ratio. */
    fun scale(bitmap: Bitmap, ratio: Float): Bitmap =
        Bitmap.createScaledBitmap(bitmap, (bitmap.width * ratio).toInt(), (bitmap.height * ratio).toInt(), true)
}
