/*
 * Glide bitmap transformation that rotates a bitmap and then rounds its corners, keying Glide's
 * caches by the rotation angle so results for different angles are stored apart.
 */
package com.dratavo.signnownew.app.glide.transform

import android.content.res.Resources
import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/**
 * Turns a thumbnail upright by the photo's rotation angle and rounds its corners.
 */
class RoundedCornersTransform(private val rotateAngle: Float) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val rotated = TransformationUtils.rotateImage(toTransform, rotateAngle.toInt())
        // The radius is 4 dp converted with the system display density and truncated, e.g. density
        // 2.75 gives 11 px.
        val radius = (CORNER_RADIUS_DP * Resources.getSystem().displayMetrics.density).toInt()
        return TransformationUtils.roundedCorners(pool, rotated, radius)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The key is the class id followed by the angle's text, e.g. the id plus "90.0", so it
        // differs only between angles.
        messageDigest.update("$ID$rotateAngle".toByteArray(CHARSET))
    }

    override fun equals(other: Any?): Boolean = other is RoundedCornersTransform && other.rotateAngle == rotateAngle

    override fun hashCode(): Int = ID.hashCode() * 31 + rotateAngle.hashCode()

    companion object {
        private const val ID = "com.dratavo.signnownew.app.glide.transform.RoundedCornersTransform"
        private const val CORNER_RADIUS_DP = 4
    }
}
