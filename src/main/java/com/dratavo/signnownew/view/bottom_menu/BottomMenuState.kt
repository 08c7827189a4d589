package com.dratavo.signnownew.view.bottom_menu

/** What the bottom of a folder screen shows: the usual menu, or the multi-select actions. */
sealed class BottomMenuState {
    object DefaultMenu : BottomMenuState()
    object MultiselectMenu : BottomMenuState()
}
