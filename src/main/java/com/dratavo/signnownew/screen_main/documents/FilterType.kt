/*
 * Maps each list filter to its drop-down position and label. fromPosition looks up a position and
 * returns null when nothing matches.
 */
package com.dratavo.signnownew.screen_main.documents

enum class FilterType(val positionInDropDownFilter: Int, val filterName: String) {
    ALL_DOCS(0, ""),
    WAITING_FOR_ME(1, "Waiting for me"),
    WAITING_FOR_OTHERS(2, "Waiting for others"),
    SIGNED(3, "Signed");

    companion object {
        fun fromPosition(position: Int): FilterType? {
            return values().firstOrNull { it.positionInDropDownFilter == position }
        }
    }
}
