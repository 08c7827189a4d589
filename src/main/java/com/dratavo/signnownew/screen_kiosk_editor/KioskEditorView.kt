/*
 * Editor view for the kiosk, adding a completion screen and progress hiding.
 */
package com.dratavo.signnownew.screen_kiosk_editor

import com.dratavo.signnownew.screen_editor.activity.EditorView

interface KioskEditorView : EditorView {

    fun showCompletion()

    override fun hideProgress()
}
