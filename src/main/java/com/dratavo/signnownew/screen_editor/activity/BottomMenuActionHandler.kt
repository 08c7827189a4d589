/*
 * Routes the actions chosen in the editor's document settings bottom menu. The handler is itself a
 * function from DocumentInteraction to Unit, so it can be passed wherever such a function is
 * expected. Forwarding, declining and help go to the EditorActivity, and any other action closes
 * the menu.
 */
package com.dratavo.signnownew.screen_editor.activity

import androidx.recyclerview.widget.LinearLayoutManager
import com.dratavo.signnownew.screen_main.actions.DocumentInteraction
import com.dratavo.signnownew.view.bottom_menu.DocumentSettingsBottomMenuLayout
import com.signnow.android.appliance.R

class BottomMenuActionHandler(private val layout: DocumentSettingsBottomMenuLayout,
                              private val activity: EditorActivity,
                              manager: LinearLayoutManager)
    : (DocumentInteraction) -> Unit {

    init {
        layout.initRecyclerView(manager, null)
    }

    override fun invoke(action: DocumentInteraction) {
        with(layout) {
            when (action) {
                DocumentInteraction.EDIT_DOCUMENT_FORWARDING -> activity.openForwardingActivity()
                DocumentInteraction.EDIT_DOCUMENT_DECLINING -> activity.openDecliningActivity()
                DocumentInteraction.HELP -> activity.showHelpDialog(false)

                else -> findViewById<DocumentSettingsBottomMenuLayout>(R.id.bm_editor).close()
            }

            // Runs after every branch, including the three that open other screens, so the menu is
            // hidden after every action.
            findViewById<DocumentSettingsBottomMenuLayout>(R.id.bm_editor).hide()
        }
    }

}
