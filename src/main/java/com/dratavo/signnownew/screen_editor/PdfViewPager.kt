package com.dratavo.signnownew.screen_editor

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.dratavo.signnownew.view.zoom.ZoomEngine

/**
 * The editor's page pager: it turns the page only when the shown page allows scrolling that way
 * (a zoomed-in page pans first).
 */
class PdfViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs) {

    interface ScrollableProvider {
        fun canScroll(direction: ZoomEngine.ScrollDirection): Boolean
    }

    /** Gives the provider of the page shown now. */
    var currentProvider: (() -> ScrollableProvider?)? = null

    override fun canScroll(v: View, checkV: Boolean, dx: Int, x: Int, y: Int): Boolean {
        val provider = currentProvider?.invoke() ?: return super.canScroll(v, checkV, dx, x, y)
        // A positive dx drags the content right, which shows what lies to the left.
        val direction = if (dx > 0) ZoomEngine.ScrollDirection.LEFT else ZoomEngine.ScrollDirection.RIGHT
        return !provider.canScroll(direction) || super.canScroll(v, checkV, dx, x, y)
    }
}
