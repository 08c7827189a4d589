/*
 * Defines the selection screen's routes, where Folder's name appends its folder id to the
 * inherited route name.
 */
package com.dratavo.signnownew.screen_select_documents.content

import com.dratavo.signnownew.routing.FragmentRoute
import com.dratavo.signnownew.screen_select_documents.SelectDocumentsAim

sealed class SelectDocumentsRoute : FragmentRoute {

    data class Folder(
        val aimOfSelection: SelectDocumentsAim,
        val folderId: String
    ) : SelectDocumentsRoute() {
        override val name = super.name + folderId
    }
}
