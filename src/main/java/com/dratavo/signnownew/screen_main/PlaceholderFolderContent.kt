/*
 * Blank list entry: id and name "0", empty title and status.
 */
package com.dratavo.signnownew.screen_main

class PlaceholderFolderContent : FolderListContent("0", "0", 0) {
    override val contentStatus: String
        get() = ""

    override val title: String
        get() = ""
}
