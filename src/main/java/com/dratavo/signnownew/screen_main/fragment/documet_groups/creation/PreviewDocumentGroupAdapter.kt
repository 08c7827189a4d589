/*
 * Shows the documents picked for a new group as a reorderable list, where each row can be removed
 * and draggable rows hide their counters and show a drag handle. Additions and removals snapshot
 * the old list, change items, diff the snapshot against the new list so the RecyclerView animates,
 * and then publish the list on listChangesEmitter. Drag moves swap items in place and only notify
 * a move. Pressing a handle passes the row's holder to the optional dragAndDropCallback.
 */
package com.dratavo.signnownew.screen_main.fragment.documet_groups.creation

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.dratavo.signnownew.screen_main.fragment.documet_groups.creation.choose_documents.DocToChoose
import com.dratavo.signnownew.utils.DateUtils
import com.dratavo.signnownew.utils.helpers.hide
import com.dratavo.signnownew.utils.helpers.inflateLayout
import com.dratavo.signnownew.utils.helpers.show
import com.dratavo.signnownew.view.adapters.DraggableAdapter
import com.dratavo.signnownew.view.diff.ListChangeListener
import com.signnow.android.appliance.R
import io.reactivex.subjects.PublishSubject
import kotlinx.android.synthetic.main.doc_to_choose_preview_item.view.*
import java.util.Collections

class PreviewDocumentGroupAdapter(private val dragAndDropCallback: ((RecyclerView.ViewHolder) -> Unit)? = null) :
    RecyclerView.Adapter<PreviewDocumentGroupAdapter.ViewHolderPreview>(), DraggableAdapter, ListChangeListener {

    /**
     * Backing list, changed only inside the adapter; it is emitted as the same live instance, not
     * a copy.
     */
    var items = mutableListOf<DocToChoose>()
        private set
    val listChangesEmitter = PublishSubject.create<List<DocToChoose>>()

    override fun getItemCount(): Int = items.size

    inner class ViewHolderPreview(view: View) : RecyclerView.ViewHolder(view)

    private inner class DiffCallback(private val newItems: List<DocToChoose>, private val oldItems: List<DocToChoose>) :
        DiffUtil.Callback() {
        override fun getOldListSize() = oldItems.size

        override fun getNewListSize() = newItems.size

        /**
         * Rows match by object identity, so an equal but distinct object counts as a new row,
         * while contents compare with equals.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldItems[oldItemPosition] === newItems[newItemPosition]

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldItems[oldItemPosition] == newItems[newItemPosition]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderPreview {
        val view = parent.inflateLayout(
            R.layout.doc_to_choose_preview_item
        )
        val vh = ViewHolderPreview(view)
        return vh
    }

    /**
     * Strips documents already present (by equals) from the caller's list, which is mutated, so
     * repeated picks are not duplicated; the snapshot is taken first because items itself is then
     * changed.
     */
    fun addItems(list: MutableList<DocToChoose>) {
        val oldList = mutableListOf<DocToChoose>()
        oldList.addAll(items)
        list.removeAll(items)
        items.addAll(list)
        updateList(oldList, items)
    }

    override fun onBindViewHolder(holder: ViewHolderPreview, position: Int) {
        val item = items[position]
        val itemView = holder.itemView
        itemView.tv_doc_name_preview.text = item.name
        itemView.tv_timastamp_preview.text = DateUtils.formatShortDateTime(item.timestamp)
        itemView.tv_fields_count_preview.text = item.fieldsCount.toString()
        itemView.tv_signers_count_preview.text = item.signersCount.toString()
        // Removes the first element equal to the bound item, found at click time rather than by
        // the holder's position.
        itemView.iv_remove_doc.setOnClickListener {
            val oldList = mutableListOf<DocToChoose>()
            oldList.addAll(items)
            items.remove(item)
            updateList(oldList, items)
        }
        if (item.isDraggable) {
            itemView.hideCounters()
            itemView.iv_drag_icon.show()
            // Consumes every touch on the handle and starts the drag on ACTION_DOWN, so the drag
            // begins as soon as the handle is pressed.
            itemView.iv_drag_icon.setOnTouchListener { view, event ->
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        dragAndDropCallback?.invoke(holder)
                    }
                }
                true
            }
        } else {
            itemView.showCounters()
            itemView.iv_drag_icon.hide()
            // Rows are recycled, so a listener left from a draggable row must be cleared here.
            itemView.iv_drag_icon.setOnTouchListener(null)
        }
    }

    private fun View.hideCounters() {
        iv_signers_count_preview.hide()
        tv_signers_count_preview.hide()
        iv_fields_count_preview.hide()
        tv_fields_count_preview.hide()
    }

    private fun View.showCounters() {
        iv_signers_count_preview.show()
        tv_signers_count_preview.show()
        iv_fields_count_preview.show()
        tv_fields_count_preview.show()
    }

    /**
     * Only newList may be the changed items list; oldList must be a separate snapshot, or the diff
     * finds no changes.
     */
    private fun updateList(oldList: MutableList<DocToChoose>, newList: MutableList<DocToChoose>) {
        DiffUtil.calculateDiff(DiffCallback(newList, oldList)).dispatchUpdatesTo(this)
        listChangesEmitter.onNext(items)
    }

    override fun moveFinished() {

    }

    /** The touch callback reports drags here; they are handled as [onItemMove] and [moveFinished]. */
    override fun onItemMoved(fromPosition: Int, toPosition: Int) = onItemMove(fromPosition, toPosition)

    override fun onDataChanged() = moveFinished()

    /**
     * Shifts the moved item one step at a time, keeping the other items in their relative order;
     * for 1 to 3 it swaps (1,2) then (2,3), so the item lands at 3 and the former items 2 and 3
     * move to 1 and 2. No list change is emitted here.
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                Collections.swap(items, i, i + 1)
            }
        } else {
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(items, i, i - 1)
            }
        }
        notifyItemMoved(fromPosition, toPosition)
    }
}
