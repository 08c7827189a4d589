/*
 * Gives DiffUtil old and new list snapshots so RecyclerView can compute the changed rows.
 */
package com.dratavo.signnownew.screen_main

import androidx.recyclerview.widget.DiffUtil

class FolderDiffCallback(
    private val oldItems: List<FolderListContent>,
    private val newItems: List<FolderListContent>
) : DiffUtil.Callback() {
    override fun getOldListSize() = oldItems.size

    override fun getNewListSize() = newItems.size

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int) = super.getChangePayload(oldItemPosition, newItemPosition)

    /**
     * Matches by equals, which for data-class rows such as FolderContent compares every
     * constructor property.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        newItems[newItemPosition] == oldItems[oldItemPosition]

    /**
     * DiffUtil calls this only for pairs accepted above; equal ids count as unchanged.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        newItems[newItemPosition].id == oldItems[oldItemPosition].id


}
