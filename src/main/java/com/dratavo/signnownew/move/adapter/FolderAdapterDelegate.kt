/*
 * Binds folder rows in the move list. Positions holding FolderContent are claimed by
 * isForViewType, inflated from the folder layout, and given their label on bind. A folder is
 * enabled only when its location appears in canMoveTo.list. Enabled rows are fully opaque and pass
 * taps to folderClickCallback. Disabled rows are half transparent and have no listener.
 */
package com.dratavo.signnownew.move.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resources.ResourceIds
import com.dratavo.signnownew.move.CanMoveTo
import com.dratavo.signnownew.utils.helpers.ViewInflateUtils
import com.signnow.android.appliance.R

class FolderAdapterDelegate(
    private val folders: List<MoveContent>,
    private val folderClickCallback: ((FolderContent) -> Unit)?,
    private val canMoveTo: CanMoveTo?
) {

    val adapterViewType: Int
        get() = 100

    fun isForViewType(
        position: Int
    ): Boolean {
        return if (folders.size - 1 >= position) {
            folders[position] is FolderContent
        } else {
            false
        }
    }

    fun onCreateViewHolder(
        parent: ViewGroup
    ): FolderViewHolder {
        return FolderViewHolder(
            view = ViewInflateUtils.inflateLayout(
                parent,
                R.layout.item_move_folder
            )
        )
    }

    fun onBindViewHolder(
        position: Int,
        viewHolder: FolderViewHolder
    ) {
        (folders[position] as FolderContent).let { folder ->
            val name = folder.title
            viewHolder.itemView.findViewById<TextView>(ResourceIds.folder_name).text = name
            // If canMoveTo or its list is null, the safe calls yield null, which is not equal to
            // true, so the row is disabled.
            if (canMoveTo?.list?.contains(folder.location) == true) {
                enableItem(viewHolder, position)
            } else {
                disableItem(viewHolder)
            }
        }
    }

    private fun enableItem(viewHolder: FolderViewHolder, position: Int) {
        viewHolder.itemView.apply {
            alpha = 1f
            setOnClickListener {
                // Uses the position captured at bind time, not the holder's current adapter
                // position.
                folderClickCallback?.invoke(folders[position] as FolderContent)
            }
        }
    }

    private fun disableItem(viewHolder: FolderViewHolder) {
        viewHolder.itemView.apply {
            alpha = 0.5f
            // Clearing the listener matters because a recycled view may come from an enabled row
            // that set one.
            setOnClickListener(null)
        }
    }

    companion object

    class FolderViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
