package com.dratavo.signnownew.screen_editor.activity

/**
 * The screen that hosts the editor pages; the view mode is the mode number the editor was
 * opened with.
 */
interface EditorHost {
    fun getViewMode(): Int
}
