package com.dratavo.signnownew.screen_create_folder

import androidx.recyclerview.widget.DiffUtil

/**
 * Diff of the documents chosen for a new folder: a row is the same document by id, unchanged when
 * all its fields are equal.
 */
class FolderDiffCallback(
    private val newItems: List<SelectedDocumentDTO>,
    private val oldItems: List<SelectedDocumentDTO>
) : DiffUtil.Callback() {

    override fun getOldListSize() = oldItems.size

    override fun getNewListSize() = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldItems[oldItemPosition].documentId == newItems[newItemPosition].documentId

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldItems[oldItemPosition] == newItems[newItemPosition]
}
