/*
 * Reserves space below each list item and paints a divider drawable into it. getItemOffsets insets
 * each item by horizontalPadding at the sides, by verticalPadding on top, and by the divider's
 * intrinsic height plus verticalPadding at the bottom. onDraw then paints the divider along the
 * bottom edge of each child's decorated bounds, skipping one end child. When the drawable is null,
 * no space is reserved and nothing is drawn.
 */
package com.dratavo.signnownew.view.decoration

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

class DividerItemDecoration(
    context: Context?,
    private val horizontalPadding: Int = 0,
    private val verticalPadding: Int = 0
) :
    RecyclerView.ItemDecoration() {

    /**
     * Null when no context is given, in which case onDraw and getItemOffsets do nothing.
     */
    private var divider: Drawable? = context?.let { ContextCompat.getDrawable(it, R.drawable.divider) }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.layoutManager != null && divider != null) {
            drawDividers(canvas, parent)
        }
    }

    private fun drawDividers(canvas: Canvas, parent: RecyclerView) {
        // Saved so that the clip set below is undone by restore after the loop.
        canvas.save()
        val left: Int
        val right: Int

        // For example, width 400, both paddings 16 and horizontalPadding 8 give left 24 and right
        // 376.
        if (parent.clipToPadding) {
            left = parent.paddingLeft + horizontalPadding
            right = parent.width - parent.paddingRight - horizontalPadding
            canvas.clipRect(left, parent.paddingTop, right, parent.height - parent.paddingBottom)
        } else {
            left = 0 + horizontalPadding
            right = parent.width - horizontalPadding
        }

        val bounds = Rect()
        val childCount = parent.childCount
        val reverseLayout = (parent.layoutManager as? LinearLayoutManager)?.let { lm ->
            lm.reverseLayout
        } ?: false
        // Reverse layouts skip child 0 rather than the last child, so 5 children give indices 1..4
        // instead of 0..3.
        val startIndex = if (reverseLayout) 1 else 0
        val endIndex = if (reverseLayout) childCount else childCount - 1

        for (i in startIndex until endIndex) {

            val child = parent.getChildAt(i)
            parent.getDecoratedBoundsWithMargins(child, bounds)
            // Adding translationY keeps the divider with its item while the item animates.
            val bottom: Int = bounds.bottom + child.translationY.roundToInt()
            val top = bottom - (divider?.intrinsicHeight ?: 0)
            divider?.setBounds(left, top, right, bottom)
            divider?.draw(canvas)
        }
        canvas.restore()
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        divider?.let {
            outRect.set(horizontalPadding, verticalPadding, horizontalPadding, it.intrinsicHeight + verticalPadding)
        } ?: run {
            outRect.set(0, 0, 0, 0)
        }
    }
}
