package com.dratavo.signnownew.view.adapters

/** An adapter whose rows the user can drag to reorder. */
interface DraggableAdapter {

    /** A dragged row passed over another: the item moves from [fromPosition] to [toPosition]. */
    fun onItemMove(fromPosition: Int, toPosition: Int)

    /** The drag ended. */
    fun moveFinished()
}
