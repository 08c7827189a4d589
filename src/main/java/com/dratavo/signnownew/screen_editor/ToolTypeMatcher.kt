package com.dratavo.signnownew.screen_editor

/**
 * Each check is a plain equality against one integer type code.
 */
object ToolTypeMatcher {

    fun isType2(type: Int): Boolean {
        return type == 2
    }

    fun isType3(type: Int): Boolean {
        return type == 3
    }

    fun isType0(type: Int): Boolean {
        return type == 0
    }

    fun isType4(type: Int): Boolean {
        return type == 4
    }

    fun isType1(type: Int): Boolean {
        return type == 1
    }
}
