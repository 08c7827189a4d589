/*
 * Tells DiffUtil how the option list changed. Equal ids mark the same row, and equal names mean
 * that row needs no rebinding.
 */
package com.dratavo.signnownew.screen_create_fields.create_fields_screens.radiobutton

import androidx.recyclerview.widget.DiffUtil

class OptionsDiffCallback(private val oldItems: List<OptionsRadiogroupItem>, private val newItems: List<OptionsRadiogroupItem>): DiffUtil.Callback() {
    override fun getOldListSize(): Int  = oldItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems[oldItemPosition].id == newItems[newItemPosition].id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems[oldItemPosition].name == newItems[newItemPosition].name
    }

    override fun getNewListSize(): Int = newItems.size

}
