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
}
