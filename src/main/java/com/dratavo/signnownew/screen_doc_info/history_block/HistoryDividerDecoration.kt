/*
 * Draws a divider drawable below RecyclerView rows and reserves room for it. getItemOffsets gives
 * each row an outset built from the row's own padding plus the divider height, and onDraw hands
 * off to drawDividers, which paints one divider per attached child except the child at the far end
 * of the list. Both steps do nothing when the drawable could not be loaded.
 */
package com.dratavo.signnownew.screen_doc_info.history_block

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.signnow.android.appliance.R
import kotlin.math.roundToInt

internal class HistoryDividerDecoration(context: Context?, private val dividerInset: Int = 0) : RecyclerView.ItemDecoration() {

    /**
     * Null when no context is given, and every method below checks it before use.
     */
    private val divider: Drawable? = if (context != null) ContextCompat.getDrawable(context, R.drawable.history_devider) else null

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (divider == null) {
            outRect.set(0, 0, 0, 0)
            return
        }
        // The bottom outset is the divider height plus the row's top padding, so a 2 px divider on
        // a row with 8 px top padding leaves 10 px below it.
        outRect.set(
            view.paddingLeft, view.paddingTop,
            view.paddingRight, divider.intrinsicHeight + view.paddingTop
        )
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.layoutManager != null && divider != null) {
            drawDividers(c, parent)
        }
    }

    private fun drawDividers(c: Canvas, parent: RecyclerView) {
        // Saving and restoring the canvas keeps the clip set below from affecting later drawing on
        // the same canvas.
        c.save()

        val left: Int
        val right: Int

        if (parent.clipToPadding) {
            left = parent.paddingLeft + dividerInset
            // The right edge is the drawable's minimum width plus dividerInset, so a 300 px wide
            // drawable with an inset of 16 ends at x = 316.
            right = (divider?.mutate()?.minimumWidth ?: 0) + dividerInset

            c.clipRect(
                left, parent.paddingTop,
                right, parent.height - parent.paddingBottom
            )
        } else {
            left = 0 + dividerInset
            right = (divider?.mutate()?.minimumWidth ?: 0) + dividerInset
        }

        var top: Int
        var bottom: Int
        val bounds = Rect()
        val childCount = parent.childCount
        // Only a LinearLayoutManager is checked for reverseLayout, so any other manager is drawn
        // in normal order.
        val isReverse = (parent.layoutManager as? LinearLayoutManager)?.reverseLayout == true
        // A normal layout skips the last child, a reversed one skips the first child
        for (i in (if (isReverse) 1 else 0) until (if (isReverse) childCount else childCount - 1)) {
            val child = parent.getChildAt(i)

            parent.getDecoratedBoundsWithMargins(child, bounds)
            // Adding translationY keeps the divider with a moving row: bounds.bottom 200 and
            // translationY 3.4 give bottom 203, and a 2 px divider then spans 201 to 203.
            bottom = bounds.bottom + child.translationY.roundToInt()
            top = bottom - (divider?.intrinsicHeight ?: 0)

            divider?.setBounds(left, top, right, bottom)
            divider?.draw(c)
        }
        c.restore()
    }
}
