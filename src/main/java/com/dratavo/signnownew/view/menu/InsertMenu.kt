package com.dratavo.signnownew.view.menu

/** The editor's insert menu; callers only use its item kinds. */
object InsertMenu {

    enum class Item {
        INSERT_SIGNATURE,
        INSERT_INITIALS,
        INSERT_TEXT,
        INSERT_CURRENT_DATE,
        INSERT_CHECK_MARK
    }
}
