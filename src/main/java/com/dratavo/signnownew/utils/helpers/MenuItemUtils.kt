/*
 * Shows or hides a menu item by setting its isVisible flag.
 */
package com.dratavo.signnownew.utils.helpers

import android.view.MenuItem

object MenuItemUtils {

    @JvmStatic
    fun show(item: MenuItem) {
        item.isVisible = true
    }

    @JvmStatic
    fun hide(item: MenuItem) {
        item.isVisible = false
    }
}
