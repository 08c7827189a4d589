package com.dratavo.signnownew.view.fancy_drawer_menu

/** Empty space of [heightDp] between drawer items. */
class SpaceDrawerItem(val heightDp: Int) : DrawerItem()
