package com.dratavo.signnownew.screen_main.system_folder

import com.dratavo.signnownew.actions.ActionType

/**
 * Every identifier, the path and the action may be null; only canBeEdited is always set.
 */
data class OpenDocumentData(val documentId: String?, val folderId: String?, val filePath: String?, val canBeEdited: Boolean, val action: ActionType?)
