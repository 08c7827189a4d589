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

    /** Edit mode (2) and a new document (3) allow every tool and field. */
    fun isEditMode(type: Int): Boolean = isType2(type) || isType3(type)

    /** A document opened from a document group (4) allows fields but no tools. */
    fun isLimitedEditMode(type: Int): Boolean = isType4(type)

    /** The default mode (0) opens a document to sign it. */
    fun isSigningMode(type: Int): Boolean = isType0(type)

    /** View mode (1): the document is only looked at, so nothing can change. */
    fun matches(type: Int): Boolean = isType1(type)
}
