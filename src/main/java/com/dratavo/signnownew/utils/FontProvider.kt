package com.dratavo.signnownew.utils

object FontProvider {
    /** The font new text tools get (FontDefaults). */
    fun defaultFont(): String = FontDefaults.fontName
}
