/*
 * Decodes a photo file into a bitmap downsampled by a power-of-two factor toward the requested
 * size, then rotates it upright according to its EXIF orientation tag.
 */
package com.dratavo.signnownew.utils.workers

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import java.io.File

object ImageDecoder {

    fun decodeOriented(photoFile: File, width: Int, height: Int): Bitmap {
        val options = BitmapFactory.Options()
        // The first pass only reads the image dimensions into options without allocating pixels.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(photoFile.absolutePath, options)
        options.inSampleSize = calculateInSampleSize(options, width, height)
        options.inJustDecodeBounds = false
        var bitmapPhoto = BitmapFactory.decodeFile(photoFile.absolutePath, options)
        val exif = ExifInterface(photoFile.absolutePath)
        // EXIF orientation codes 6, 3 and 8 map to 90, 180 and 270 degree rotations; a missing tag
        // reads as 0 and leaves the identity matrix.
        val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)
        val matrix = Matrix()
        if (orientation == 6) {
            matrix.postRotate(90F)
        } else if (orientation == 3) {
            matrix.postRotate(180F)
        } else if (orientation == 8) {
            matrix.postRotate(270F)
        }
        bitmapPhoto = Bitmap.createBitmap(
            bitmapPhoto, 0, 0,
            bitmapPhoto.width, bitmapPhoto.height, matrix, true
        )
        return bitmapPhoto
    }

    private fun calculateInSampleSize(
        options : BitmapFactory.Options,
        reqWidth: Int,
        reqHeight: Int
    ): Int {
        // Raw height and width of image
        val (height: Int, width: Int) = options.run { outHeight to outWidth }
        var inSampleSize = 1

        if (height > reqHeight || width > reqWidth) {
            val halfHeight: Int = height / 2
            val halfWidth: Int = width / 2

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) >= reqHeight &&
                (halfWidth / inSampleSize) >= reqWidth
            ) {
                // Example: 4000x3000 requested at 1000x750 gives halves 2000x1500; the loop
                // doubles to 2, then 4, and stops because 2000/4 is below 1000, so decoding yields
                // 1000x750.
                inSampleSize *= 2
            }
        }

        return inSampleSize
    }
}
