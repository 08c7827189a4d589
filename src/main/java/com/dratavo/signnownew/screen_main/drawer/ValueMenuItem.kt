/*
 * Action menu item with a fixed action code and a mutable integer value.
 */
package com.dratavo.signnownew.screen_main.drawer

class ValueMenuItem(iconDrawableRes: Int, menuItemTitle: String) :
    ActionMenuItem(iconDrawableRes, menuItemTitle, 105) {

    var value: Int = 0

}
