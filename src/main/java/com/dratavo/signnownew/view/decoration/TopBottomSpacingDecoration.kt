/*
 * Adds a top offset to the leading items and, on phones, a bottom offset to the last item. On
 * tablets, every item in the first grid row (position below the span count) gets topOffset, and
 * bottomOffset is never applied. On phones, only position 0 gets topOffset.
 */
package com.dratavo.signnownew.view.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dratavo.signnownew.utils.helpers.KeyboardUtils

class TopBottomSpacingDecoration(
    private val topOffset: Int? = null,
    private val bottomOffset: Int? = null
) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val itemCount = parent.layoutManager?.itemCount ?: 0
        val childAdapterPosition = parent.getChildAdapterPosition(view)
        if (childAdapterPosition == RecyclerView.NO_POSITION) {
            return
        }
        if (KeyboardUtils.isTablet(parent.context)) {
            val spanCount: Int =
                if (parent.layoutManager is GridLayoutManager)
                    (parent.layoutManager as GridLayoutManager).spanCount
                else
                    1
            topOffset?.let { offsets ->
                if (childAdapterPosition < spanCount) {
                    outRect.set(0, offsets, 0, 0)
                }
            }
        } else {
            topOffset?.let { offsets ->
                if (childAdapterPosition == 0 || itemCount == 1) {
                    outRect.set(0, offsets, 0, 0)
                }
            }
            bottomOffset?.let { offset ->
                if (childAdapterPosition == itemCount - 1 && itemCount != 1) {
                    outRect.set(0, 0, 0, offset)
                }
            }
        }
    }
}
