package com.dratavo.signnownew.screen_main.drawer

/** A plain drawer row (a separator); the drawer's item list holds every kind of DrawerItem. */
typealias SimpleMenuItem = DrawerItem
