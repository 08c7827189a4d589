/*
 * DiffUtil callback that compares two list snapshots by equals. Items count as the same only when
 * they are equal, so an edited item appears as a removal plus an insertion rather than an in-place
 * change.
 */
package com.dratavo.signnownew.view.diff

import androidx.recyclerview.widget.DiffUtil

class ListDiffCallback<T>(
    private val oldList: List<T>,
    newList: List<T>
) : DiffUtil.Callback() {

    private val mNewList: List<T> = newList

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = mNewList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return areContentsTheSame(oldItemPosition, newItemPosition)
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == mNewList[newItemPosition]
    }
}
