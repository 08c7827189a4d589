package com.dratavo.signnownew.screen_move.adapter

import com.dratavo.signnownew.utils.FolderType

/**
 * An item of a plain folder listing; [title] is what the list shows and searches.
 */
interface SimpleContent {
    val title: String?
}

data class SimpleFolderContent(
    val id: String,
    val name: String?,
    val location: FolderType?,
    val teamId: String? = null
) : SimpleContent {
    override val title: String?
        get() = name
}

data class SimpleDocumentContent(
    val name: String?,
    val id: String? = null,
    val userId: String? = null
) : SimpleContent {
    override val title: String?
        get() = name
}
