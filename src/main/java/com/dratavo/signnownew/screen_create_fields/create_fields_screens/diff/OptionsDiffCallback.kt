/*
 * Compares two snapshots of role items for DiffUtil: rows match by id, and a matched row is
 * unchanged only when its name and selection state are both equal, so toggling selection alone
 * produces a change.
 */
package com.dratavo.signnownew.screen_create_fields.create_fields_screens.diff

import androidx.recyclerview.widget.DiffUtil
import com.dratavo.signnownew.screen_create_fields.create_fields_screens.switchmaps.diff.RolesAdapter.RoleItemCreateField

/**
 * Both lists are read by index throughout the diff, so neither should be modified while DiffUtil
 * is running.
 */
class OptionsDiffCallback(
    private val oldItems: List<RoleItemCreateField>,
    private val newItems: List<RoleItemCreateField>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldItems.size

    override fun getNewListSize(): Int = newItems.size

    // Same content: equal name and equal selection state
    override fun areContentsTheSame(oldPos: Int, newPos: Int): Boolean =
        oldItems[oldPos].name == newItems[newPos].name && oldItems[oldPos].isSelected == newItems[newPos].isSelected

    // Same item: equal id
    override fun areItemsTheSame(oldPos: Int, newPos: Int): Boolean = oldItems[oldPos].id == newItems[newPos].id
}
