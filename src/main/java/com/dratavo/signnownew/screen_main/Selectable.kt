/*
 * Gives an implementing item a mutable flag for its selected state.
 */
package com.dratavo.signnownew.screen_main

interface Selectable {
    var isSelected: Boolean
}
