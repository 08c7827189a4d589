package com.dratavo.signnownew.view.fancy_drawer_menu

import com.dratavo.signnownew.routing.Route

/**
 * Base class of the drawer menu items.
 * */
abstract class DrawerItem(
        mainAppRoute: Route? = null,
        open var isSelected: Boolean = false,
        open val position: Int = -1
)
