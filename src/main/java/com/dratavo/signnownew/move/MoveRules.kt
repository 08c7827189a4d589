/*
 * Decides which folder types items may be moved into or taken out of. getMoveTargets maps a source
 * folder type, a team flag and a template flag to the allowed destinations.
 * getMoveSourcesForSelection and getMoveSources map a selection aim or a folder type to the
 * allowed sources. Types that are not listed yield an empty list.
 */
package com.dratavo.signnownew.move

import com.dratavo.signnownew.screen_select_documents.SelectDocumentsAim
import com.dratavo.signnownew.utils.FolderType
import com.dratavo.signnownew.utils.FolderType.*

class MoveRules {
    // For example, an ARCHIVE source from a team gives TEAM_DOCUMENTS and ARCHIVE, while a
    // personal one also allows DOCUMENTS.
    fun getMoveTargets(sourceType: FolderType?, isFromTeam: Boolean, isTemplate: Boolean?): CanMoveTo {
        return when (sourceType) {
            null -> CanMoveTo(emptyList())
            ARCHIVE -> {
                if (isFromTeam) {
                    CanMoveTo(listOf(TEAM_DOCUMENTS, ARCHIVE))
                } else {
                    CanMoveTo(listOf(DOCUMENTS, TEAM_DOCUMENTS, ARCHIVE))
                }
            }
            DOCUMENTS -> CanMoveTo(listOf(ARCHIVE, TEAM_DOCUMENTS))
            TEAM_DOCUMENTS -> CanMoveTo(listOf(DOCUMENTS, ARCHIVE, TEAM_DOCUMENTS))
            TEMPLATES -> CanMoveTo(listOf(TEAM_TEMPLATES))
            TEAM_TEMPLATES -> CanMoveTo(listOf(TEMPLATES, TEAM_TEMPLATES))
            TRASH_BIN -> {
                // A null isTemplate counts as false, so trash items then go to ARCHIVE or
                // DOCUMENTS.
                if (isTemplate == true) CanMoveTo(listOf(TEMPLATES, TEAM_TEMPLATES))
                else CanMoveTo(listOf(ARCHIVE, DOCUMENTS))
            }
            else -> CanMoveTo(emptyList())
        }
    }

    // A FolderAim defers to getMoveSources for its folder, while the other aims use fixed lists.
    fun getMoveSourcesForSelection(aim: SelectDocumentsAim): CanMoveFrom {
        return when (aim) {
            is SelectDocumentsAim.FolderAim -> getMoveSources(aim.folder)
            is SelectDocumentsAim.DefaultAim -> CanMoveFrom(list = listOf(DOCUMENTS, TEMPLATES, TEAM_TEMPLATES))
            is SelectDocumentsAim.TemplateAim -> CanMoveFrom(list = listOf(DOCUMENTS))
        }
    }

    // Folder types other than these three have no sources.
    fun getMoveSources(folderType: FolderType): CanMoveFrom {
        return when (folderType) {
            DOCUMENTS -> CanMoveFrom(list = listOf(ARCHIVE, DOCUMENTS))
            TEMPLATES -> CanMoveFrom(list = listOf(TEMPLATES))
            ARCHIVE -> CanMoveFrom(list = listOf(ARCHIVE))
            else -> CanMoveFrom(emptyList())
        }
    }
}
