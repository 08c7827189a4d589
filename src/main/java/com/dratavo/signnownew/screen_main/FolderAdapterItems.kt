package com.dratavo.signnownew.screen_main

/** The list rows under the names [FolderAdapter] uses. */
typealias DemoGuideContent = DemoGuideItem

typealias LoadingContent = PlaceholderFolderContent

typealias SelectableItem = Selectable
