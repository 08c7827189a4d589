package com.dratavo.signnownew.screen_main.drawer

/** A folder of the navigation drawer (a team's documents or templates); a tap opens [folderId]. */
class FolderMenuItem(val folderId: String, val title: String) : DrawerItem()
