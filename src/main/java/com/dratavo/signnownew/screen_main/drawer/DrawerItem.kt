/*
 * Open, empty base type that drawer menu items extend.
 */
package com.dratavo.signnownew.screen_main.drawer

open class DrawerItem
