package com.dratavo.signnownew.view.sn_toolbar

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.appbar.AppBarLayout

/** App bar above a folder list that scrolls away with the list and comes back when expanded. */
class SnCollapsingToolbar @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : AppBarLayout(context, attrs) {

    override fun onFinishInflate() {
        super.onFinishInflate()
        for (i in 0 until childCount) {
            (getChildAt(i).layoutParams as? LayoutParams)?.scrollFlags =
                    LayoutParams.SCROLL_FLAG_SCROLL or LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
        }
    }
}
