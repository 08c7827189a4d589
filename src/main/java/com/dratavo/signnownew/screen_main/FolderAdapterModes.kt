/*
 * Sealed set of folder list interaction modes; only MultiSelect holds mutable state, a
 * selected-item count, and the shared helpers group modes by whether selection or leading-icon
 * clicks apply.
 */
package com.dratavo.signnownew.screen_main

sealed class FolderAdapterModes {

    data class MultiSelect(private var selectedItemsCount:Int): FolderAdapterModes() {
        fun setSelectedItemsCount(count: Int) {
            selectedItemsCount = count
        }

        fun getSelectedItemsCount() = selectedItemsCount
    }

    object Default : FolderAdapterModes()

    object SelectOnly : FolderAdapterModes()

    object LongClickDisabled: FolderAdapterModes()

    object DocumentsDisabled: FolderAdapterModes()

    fun isInSelectMode() = this is MultiSelect || this is SelectOnly

    fun isLeadingIconClickAvailable() = this is Default || this is LongClickDisabled

    /**
     * Returns false and changes nothing unless the current mode is MultiSelect.
     */
    fun updateSelectedItemsCount(count: Int): Boolean {
        return if (this is MultiSelect) {
            setSelectedItemsCount(count)
            true
        } else {
            false
        }
    }
}
