package com.dratavo.signnownew.document

/** What the editor does with the open document when the user ends or hands it on. */
enum class DocumentAction {
    SAVE, CONTINUE_SIGNING, FORWARD, INVITE_TO_SIGN, MAKE_TEMPLATE, DECLINE_TO_SIGN, CLOSE_DOCUMENT
}
