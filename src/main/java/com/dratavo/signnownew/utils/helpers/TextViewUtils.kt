/*
 * Wraps common TextView tweaks as top-level functions taking the view as a parameter, each
 * resolving colour resources through the view's own context. The HTML and drawable tint helpers
 * branch on API level, and the TextViewUtils object re-exposes four of them as static methods.
 */
package com.dratavo.signnownew.utils.helpers

import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Build
import android.text.Html
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

fun getText(view: TextView): String {
    return view.text.toString()
}

fun underlineText(view: TextView) {
    // ORs the flag into the current paint flags, so flags already set are kept.
    val underlinedTitle = view.paintFlags or Paint.UNDERLINE_TEXT_FLAG
    view.paintFlags = underlinedTitle
}

fun setTextColorRes(view: TextView, @ColorRes colorRes: Int) {
    view.setTextColor(ContextCompat.getColor(view.context, colorRes))
}

fun setHtmlText(view: TextView, htmlText: String) {
    // Below API 24 the result is converted to a plain string, so tags are stripped and no styling
    // remains.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        view.text = Html.fromHtml(htmlText, Html.FROM_HTML_MODE_COMPACT)
    else
        view.text = Html.fromHtml(htmlText).toString()
}

fun tintCompoundDrawables(view: TextView, @ColorRes colorRes: Int) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        view.setCompoundDrawableTintList(ContextCompat.getColorStateList(view.context, colorRes))
    } else {
        // Before API 23 each non-null compound drawable gets its own SRC_IN filter, which replaces
        // its colours with the solid tint.
        view.compoundDrawables.filterNotNull().forEach {
            it.colorFilter = PorterDuffColorFilter(ContextCompat.getColor(view.context, colorRes), PorterDuff.Mode.SRC_IN)
        }
    }
}

fun setBackgroundTint(view: TextView, @ColorRes colorRes: Int) {
    view.backgroundTintList = ContextCompat.getColorStateList(view.context, colorRes)
}

/** The same helpers under the object name some callers use. */
object TextViewUtils {
    /**
     * JvmStatic lets Java call TextViewUtils.getText(view) without an instance.
     */
    @JvmStatic
    fun getText(view: TextView): String = com.dratavo.signnownew.utils.helpers.getText(view)

    @JvmStatic
    fun underlineText(view: TextView) = com.dratavo.signnownew.utils.helpers.underlineText(view)

    @JvmStatic
    fun setTextColorRes(view: TextView, @ColorRes colorRes: Int) = com.dratavo.signnownew.utils.helpers.setTextColorRes(view, colorRes)

    @JvmStatic
    fun setHtmlText(view: TextView, htmlText: String) = com.dratavo.signnownew.utils.helpers.setHtmlText(view, htmlText)
}
