/*
 * Every member here ends in getAppContext, so all of them need SignNowApp.app to hold the
 * application before the first call, and their results follow the app's configuration rather than
 * any activity's.
 */
package com.dratavo.signnownew.utils.helpers

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.dratavo.signnownew.app.SignNowApp

/**
 * Resources read through the application context, for code that has no context of its own.
 */
object ResourceUtils {

    @JvmStatic
    fun getAppContext(): Context = SignNowApp.app

    @JvmStatic
    fun getContext(): Context = getAppContext()

    @JvmStatic
    fun getString(@StringRes res: Int): String = getAppContext().getString(res)

    @JvmStatic
    fun getString(@StringRes res: Int, vararg args: Any?): String = getAppContext().getString(res, *args)

    /**
     * Same body as the vararg getString above.
     */
    @JvmStatic
    fun getFormattedString(@StringRes res: Int, vararg args: Any?): String = getAppContext().getString(res, *args)

    @JvmStatic
    fun getColor(@ColorRes res: Int): Int = ContextCompat.getColor(getAppContext(), res)

    @JvmStatic
    fun getDrawable(@DrawableRes res: Int): Drawable? = ContextCompat.getDrawable(getAppContext(), res)

    /**
     * Unrounded pixels: 10dp at density 1.5 gives 15.0, and 10.5dp gives 15.75.
     */
    @JvmStatic
    fun getDimension(@DimenRes res: Int): Float = getAppContext().resources.getDimension(res)

    @JvmStatic
    fun getDimen(@DimenRes res: Int): Int = getDimensionPixelSize(res)

    /**
     * Rounds to whole pixels, and a non-zero size that would round to 0 comes back as 1, so 15.75
     * gives 16.
     */
    @JvmStatic
    fun getDimensionPixelSize(@DimenRes res: Int): Int = getAppContext().resources.getDimensionPixelSize(res)

    @JvmStatic
    fun getDimenPixels(@DimenRes res: Int): Int = getDimensionPixelSize(res)

    @JvmStatic
    fun getDimensionPixels(@DimenRes res: Int): Int = getDimensionPixelSize(res)
}
