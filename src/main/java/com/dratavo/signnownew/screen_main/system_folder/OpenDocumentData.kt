package com.dratavo.signnownew.screen_main.system_folder

import com.dratavo.signnownew.actions.ActionType

/**
 * The action may be null; the ids, the path and canBeEdited are always set.
 */
data class OpenDocumentData(val documentId: String, val folderId: String, val filePath: String, val canBeEdited: Boolean, val action: ActionType?)
