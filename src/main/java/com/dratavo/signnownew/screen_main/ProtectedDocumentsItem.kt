/*
 * Folder-list entry for protected documents with fixed constructor arguments and overridden text.
 */
package com.dratavo.signnownew.screen_main

class ProtectedDocumentsItem : FolderListContent("1", "Protected documents", 1) {
    override val title: String
        get() = ""

    override val contentStatus: String
        get() = ""
}
