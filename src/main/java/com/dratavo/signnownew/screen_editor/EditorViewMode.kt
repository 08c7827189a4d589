package com.dratavo.signnownew.screen_editor

/**
 * The mode number the editor is opened with (the "alsnklef76" extra): 0 opens a document,
 * 1 views it, 2 edits it, 3 opens a new local document, 4 views it from a document group.
 */
object EditorViewMode {
    fun isType1(viewMode: Int) = viewMode == 1

    fun isType2(viewMode: Int) = viewMode == 2

    fun isType4(viewMode: Int) = viewMode == 4
}
