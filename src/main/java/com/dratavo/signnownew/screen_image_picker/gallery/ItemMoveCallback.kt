/*
 * Connects drag gestures from an ItemTouchHelper to a RearrangementAdapter. Items can be dragged
 * in all four directions, and each move reports the source and target adapter positions. Swiping
 * is not enabled.
 */
package com.dratavo.signnownew.screen_image_picker.gallery

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.dratavo.signnownew.screen_editor.page_editor.RearrangementAdapter

internal class ItemMoveCallback(private val moveListener: RearrangementAdapter) : ItemTouchHelper.Callback() {

    override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder,
    ): Boolean {
        moveListener.onMove(viewHolder.adapterPosition, target.adapterPosition)
        // Returning true tells the helper the move happened, whatever the listener did with it.
        return true
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // Only the drag state gets directions, so no swipe can start and onSwiped stays empty.
        return makeFlag(
                ItemTouchHelper.ACTION_STATE_DRAG,
                ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.START or ItemTouchHelper.END
        )
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

}
