package com.dratavo.signnownew.view.dialog

/** The editor's tool insert view; callers only use its action kinds (e.g. for analytics). */
object FieldInsertView {

    enum class InsertAction {
        INSERT_SIGNATURE,
        INSERT_INITIALS,
        INSERT_TEXT,
        INSERT_CURRENT_DATE,
        INSERT_CHECK_MARK
    }
}
