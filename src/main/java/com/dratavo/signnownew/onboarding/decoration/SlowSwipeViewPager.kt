package com.dratavo.signnownew.onboarding.decoration

import android.content.Context
import android.util.AttributeSet
import android.view.animation.DecelerateInterpolator
import android.widget.Scroller
import androidx.viewpager.widget.ViewPager

/** ViewPager whose animated page changes run slower than the default, for tutorial slides. */
class SlowSwipeViewPager @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    init {
        // ViewPager has no API for the scroll duration; its private scroller is replaced instead.
        try {
            val field = ViewPager::class.java.getDeclaredField("mScroller")
            field.isAccessible = true
            field.set(this, SlowScroller(context))
        } catch (e: ReflectiveOperationException) {
            // The default scroller stays.
        }
    }

    private class SlowScroller(context: Context) : Scroller(context, DecelerateInterpolator()) {

        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
            super.startScroll(startX, startY, dx, dy, SCROLL_DURATION)
        }

        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int) {
            super.startScroll(startX, startY, dx, dy, SCROLL_DURATION)
        }
    }

    private companion object {
        const val SCROLL_DURATION = 800
    }
}
