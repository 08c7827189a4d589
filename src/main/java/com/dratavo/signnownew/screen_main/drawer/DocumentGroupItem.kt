package com.dratavo.signnownew.screen_main.drawer

import com.dratavo.signnownew.utils.FolderType

/**
 * A document-group entry of the navigation drawer.
 */
class DocumentGroupItem(
    val id: String,
    val name: String,
    val description: String,
    val folderType: FolderType
) : DrawerItem()
