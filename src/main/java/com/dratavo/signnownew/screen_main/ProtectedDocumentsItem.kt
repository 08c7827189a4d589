package com.dratavo.signnownew.screen_main

/**
 * Both overrides return empty strings regardless of the values passed to the superclass
 * constructor.
 */
class ProtectedDocumentsItem : FolderListContent("1", "Protected documents", 1) {
    override fun getTitle(): String {
        return ""
    }

    override fun getContentStatus(): String {
        return ""
    }
}
