package com.dratavo.signnownew.view.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dratavo.signnownew.utils.helpers.ResourceUtils

class GridSpacingItemDecoration(
    private val horizontalSpacing: Int,
    private val verticalSpacing: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val layoutManager = parent.layoutManager as? GridLayoutManager
        // With no grid manager columnsCount is 0, and the modulo below would divide by zero.
        val columnsCount = layoutManager?.spanCount ?: 0

        // Constructor values are dimension resource ids, resolved to pixels on each call.
        val verticalSpacing = ResourceUtils.getDimenPixels(verticalSpacing)
        val horizontalSpacing = ResourceUtils.getDimenPixels(horizontalSpacing)

        val position = (view.layoutParams as RecyclerView.LayoutParams).run {
            // the layout position may be NO_POSITION (-1); fall back to the adapter position then
            val viewLayoutPosition = viewLayoutPosition
            if (viewLayoutPosition == RecyclerView.NO_POSITION) viewAdapterPosition else viewLayoutPosition
        }

        outRect.left = 0
        outRect.bottom = 0
        // RV padding is not taken under account
        // and 0  top spacing for the first row
        if (position < columnsCount) {
            outRect.top = 0
        } else {
            outRect.top = verticalSpacing
        }

        // the last column doesn't have the right spacing
        if ((position + 1) % columnsCount == 0) {
            outRect.right = 0
        } else {
            outRect.right = horizontalSpacing
        }
    }
}
