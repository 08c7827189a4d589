/*
 * Applies one set of per-side insets only to items in the first row, the last row, or both, as
 * chosen by the flags. Other items keep zero offsets. The row comes from the adapter position and
 * the span count of a GridLayoutManager; other layout managers use a span count of 1. Unset sides
 * count as zero.
 */
package com.dratavo.signnownew.view.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.floor

class SpacingItemDecoration(
    private val bottomSpacing: Int? = null,
    private val topSpacing: Int? = null,
    private val leftSpacing: Int? = null,
    private val rightSpacing: Int? = null,
    private val includeLastRow: Boolean = false,
    private val includeFirstRow: Boolean = false
) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val itemCount = parent.layoutManager?.itemCount ?: 0
        val childAdapterPosition = parent.getChildAdapterPosition(view)
        // Views without an adapter position keep the zero offsets set by super.
        if (childAdapterPosition == RecyclerView.NO_POSITION) {
            return
        }
        val bottom = bottomSpacing ?: 0
        val top = topSpacing ?: 0
        val left = leftSpacing ?: 0
        val right = rightSpacing ?: 0
        val layoutManager = parent.layoutManager
        val spanCount =
            if (layoutManager is GridLayoutManager) {
                layoutManager.spanCount
            } else {
                1
            }
        // With 10 items and 3 spans, positions 9 and up are last row; with 9 items in 3 spans,
        // positions 6 and up are last row.
        val isLastRow = childAdapterPosition >= spanCount * floor((itemCount - 1).toDouble() / spanCount)
        if ((childAdapterPosition == 0 || childAdapterPosition < spanCount) && includeFirstRow) {
            outRect.set(left, top, right, bottom)
        } else if (itemCount > 0 && isLastRow && includeLastRow) {
            outRect.set(left, top, right, bottom)
        }
    }
}
