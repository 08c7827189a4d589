package com.dratavo.signnownew.view.popup

/** The editor's insert popup; callers only use its action kinds. */
object InsertPopup {

    enum class InsertAction {
        INSERT_SIGNATURE,
        INSERT_INITIALS,
        INSERT_TEXT,
        INSERT_CURRENT_DATE,
        INSERT_CHECK_MARK
    }
}
