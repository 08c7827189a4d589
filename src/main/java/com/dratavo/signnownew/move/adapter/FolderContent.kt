/*
 * Folder entry for the move list; its title falls back to an empty string when label is null.
 */
package com.dratavo.signnownew.move.adapter

import com.dratavo.signnownew.utils.FolderType

class FolderContent(
    val id: String?,
    val label: String?,
    val location: FolderType? = null,
    val path: String? = null
) : MoveContent() {

    override val title: String
        get() = label ?: ""
}
