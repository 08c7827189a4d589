package com.dratavo.signnownew.actions

/** Other names the menus and sheets use for the action enum and the action item. */
typealias DocAction = ActionType

typealias SheetAction = ActionType

typealias ContentActionNew = ActionItem
