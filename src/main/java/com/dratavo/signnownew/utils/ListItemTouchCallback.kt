/*
 * Lets a RecyclerView's items be dragged up or down, but only when a drag is started from code,
 * since long-press drag and swipe are both off. While a drag runs, onMove reports each step to the
 * listener, and clearView tells it once the drag ends.
 */
package com.dratavo.signnownew.utils

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.dratavo.signnownew.view.diff.ListChangeListener

class ListItemTouchCallback(
    private val listener: ListChangeListener?,
    private vararg val excludedViewTypes: Int
) : ItemTouchHelper.Callback() {

    override fun isLongPressDragEnabled(): Boolean = false

    override fun isItemViewSwipeEnabled(): Boolean = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // do nothing
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // A target whose view type is in excludedViewTypes refuses the swap, and the listener is
        // not told.
        for (viewType in excludedViewTypes) {
            if (viewType == target.itemViewType) {
                return false
            }
        }
        listener?.onItemMoved(viewHolder.adapterPosition, target.adapterPosition)
        return true
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        listener?.onDataChanged()
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // The only drag directions are up and down, and the swipe flags are 0.
        return makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
    }
}
