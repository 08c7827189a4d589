package com.dratavo.signnownew.screen_editor.activity

import com.dratavo.signnownew.mvp.BaseView
import io.reactivex.Observable

/**
 * The editor screen as its presenter drives it.
 */
interface EditorView : BaseView {
    /** Ends the session of a user who only came to sign a new document. */
    fun logout()

    /** Completes once the screen's pending uploads are done. */
    fun uploadRequests(): Observable<Unit>

    /** Shows the pages of the loaded document. */
    fun showDocument()

    /** Closes the editor, handing the document id and the end action to the opening screen. */
    fun finishWithDocument(endAction: DocumentEditor.EndAction, documentId: String)
}
