/*
 * Drawer menu entry that carries an integer action code beside its icon and title.
 */
package com.dratavo.signnownew.screen_main.drawer

open class ActionMenuItem(iconDrawableRes: Int, menuItemTitle: String, val action: Int) :
    DrawerMenuItem(iconDrawableRes, menuItemTitle) {

    companion object Action
}
