package com.dratavo.signnownew.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import io.reactivex.Observable
import io.reactivex.Single
import java.io.File
import java.io.FileNotFoundException

object ImageLoadUtils {

    /** Decodes images from disk for turning them into documents, optionally in grayscale. */
    object Loader {

        fun loadBitmapSingle(path: String, isGrayScale: Boolean): Single<Bitmap> =
            Single.fromCallable { loadBitmap(path, isGrayScale) }

        fun loadBitmapObservable(path: String, isGrayScale: Boolean): Observable<Bitmap> =
            Observable.fromCallable { loadBitmap(path, isGrayScale) }

        /**
         * The path of the new document file in the given folder (the user id is not part of it);
         * the folder is made if it is not there yet (before the first document comes in).
         */
        fun buildDocumentPath(cacheDir: String, filename: String, userId: String): String =
            File(cacheDir, filename).also { it.parentFile?.mkdirs() }.path

        private fun loadBitmap(path: String, isGrayScale: Boolean): Bitmap {
            val bitmap = BitmapFactory.decodeFile(path) ?: throw FileNotFoundException("Cannot decode image $path")
            return if (isGrayScale) toGrayScale(bitmap) else bitmap
        }

        private fun toGrayScale(source: Bitmap): Bitmap {
            val result = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
            val paint = Paint().apply {
                colorFilter = ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(0f) })
            }
            Canvas(result).drawBitmap(source, 0f, 0f, paint)
            source.recycle()
            return result
        }
    }
}
