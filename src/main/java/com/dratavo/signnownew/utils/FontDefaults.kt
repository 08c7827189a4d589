/*
 * Holds the default font name; only this object can change it.
 */
package com.dratavo.signnownew.utils

object FontDefaults {
    var fontName: String = "Arial"
        private set
}
