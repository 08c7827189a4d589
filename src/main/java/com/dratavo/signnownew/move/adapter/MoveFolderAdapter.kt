/*
 * Shows a mixed list of MoveContent rows, handing folder and document rows to two delegates that
 * read the adapter's own item list. updateItems replaces the list's contents and redraws every
 * row. Each position gets the view type of the first delegate that claims it, and that type then
 * picks who creates and binds the holder. Any item neither delegate claims is drawn as a plain
 * text header.
 */
package com.dratavo.signnownew.move.adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dratavo.signnownew.move.CanMoveTo

/**
 * The rows of a folder listing: section headers, folders (tappable where [data] allows a move)
 * and documents (all tappable in [openMoveMode]).
 */
class MoveFolderAdapter(
    onFolderClickListener: ((FolderContent) -> Unit)?,
    onDocumentClickListener: ((DocumentContent) -> Unit)? = null,
    openMoveMode: Boolean = false,
    data: CanMoveTo?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Both delegates get this same list object, so updateItems must change it in place; assigning
     * a new list here would leave the delegates reading the old one.
     */
    private val items = ArrayList<MoveContent>()
    private val folderDelegate = FolderAdapterDelegate(items, onFolderClickListener, data)
    private val documentDelegate = DocumentAdapterDelegate(items, onDocumentClickListener, openMoveMode)

    /**
     * notifyDataSetChanged rebinds every row; an empty content list leaves an empty screen.
     */
    fun updateItems(content: List<MoveContent>) {
        items.clear()
        items.addAll(content)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * Folders are checked before documents, so a position both delegates claim gets the folder
     * type. The header type is the fallback for every other item.
     */
    override fun getItemViewType(position: Int): Int = when {
        folderDelegate.isForViewType(position) -> folderDelegate.adapterViewType
        documentDelegate.isForViewType(position) -> documentDelegate.adapterViewType
        else -> HEADER_VIEW_TYPE
    }

    /**
     * The two delegate types and HEADER_VIEW_TYPE must all differ, or the first matching branch
     * wins.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        folderDelegate.adapterViewType -> folderDelegate.onCreateViewHolder(parent)
        documentDelegate.adapterViewType -> documentDelegate.onCreateViewHolder(parent)
        else -> HeaderViewHolder(TextView(parent.context))
    }

    /**
     * Only HeaderContent items set the header text; for any other item the TextView keeps the text
     * it already had.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is FolderAdapterDelegate.FolderViewHolder -> folderDelegate.onBindViewHolder(position, holder)
            is DocumentAdapterDelegate.DocumentViewHolder -> documentDelegate.onBindViewHolder(position, holder)
            is HeaderViewHolder -> (items[position] as? HeaderContent)?.let { holder.title.setText(it.nameRes) }
        }
    }

    private class HeaderViewHolder(val title: TextView) : RecyclerView.ViewHolder(title)

    private companion object {
        /**
         * Needs only to differ from the delegates' adapterViewType values.
         */
        const val HEADER_VIEW_TYPE = 300
    }
}
