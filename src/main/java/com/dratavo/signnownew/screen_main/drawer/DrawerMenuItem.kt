/*
 * Drawer entry with a fixed icon resource and a title that can change.
 */
package com.dratavo.signnownew.screen_main.drawer

open class DrawerMenuItem(val iconDrawableRes: Int, var menuItemTitle: String) : DrawerItem()
