package com.dratavo.signnownew.screen_move.adapter

// The items of the plain folder listings (move, select folder, member documents) under the
// names their callers use.

typealias SimpleContent = com.dratavo.signnownew.move.adapter.MoveContent

typealias SimpleFolderContent = com.dratavo.signnownew.move.adapter.FolderContent

typealias SimpleDocumentContent = com.dratavo.signnownew.move.adapter.DocumentContent
