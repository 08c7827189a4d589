/*
 * Fixed "Demo Guide" list entry whose title and status are always empty strings.
 */
package com.dratavo.signnownew.screen_main

class DemoGuideItem : FolderListContent("2", "Demo Guide", 2L) {
    override val title: String
        get() = ""

    override val contentStatus: String
        get() = ""
}
