/*
 * Holds one selectable action sheet entry: id, title, an optional left drawable resource and a
 * selected flag.
 */
package com.dratavo.signnownew.view.sheet.action

data class SelectableSheetAction(
    val id: String?,
    val title: String?,
    val drawableLeftRes: Int? = null,
    val isSelected: Boolean = false) {

    override fun toString(): String {
        return "SelectableSheetAction(id=$id, title=$title, drawableLeftRes=$drawableLeftRes, isSelected=$isSelected)"
    }
}
