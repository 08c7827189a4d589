package com.dratavo.signnownew.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * SwipeRefreshLayout whose single child is a container holding a list and an empty-state view:
 * the pull is allowed when the visible one of them can no longer scroll up, so an empty folder can
 * still be refreshed.
 */
class SwipeRefreshLayoutWithEmpty @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : SwipeRefreshLayout(context, attrs) {

    override fun canChildScrollUp(): Boolean {
        val container = getChildAt(childCount - 1) as? ViewGroup ?: return super.canChildScrollUp()
        for (i in 0 until container.childCount) {
            val child = container.getChildAt(i)
            if (child.visibility == VISIBLE) {
                return child.canScrollVertically(-1)
            }
        }
        return false
    }
}
