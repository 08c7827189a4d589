/*
 * Callback contract for reporting an item move or a general data change.
 */
package com.dratavo.signnownew.view.diff

interface ListChangeListener {
    fun onItemMoved(fromPosition: Int, toPosition: Int)

    fun onDataChanged()
}
