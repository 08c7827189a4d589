/*
 * A drawer entry pairing an icon resource and title with a Route to open; it defaults to
 * unselected with position 100.
 */
package com.dratavo.signnownew.view.fancy_drawer_menu

import com.dratavo.signnownew.routing.Route

/**
 * Menu drawer item
 * */
open class ActionDrawerItem(
        val iconDrawableRes: Int,
        val menuItemTitle: String,
        override var isSelected: Boolean = false,
        open val route: Route,
        override val position: Int = 100
) : DrawerItem() {
    companion object
}
