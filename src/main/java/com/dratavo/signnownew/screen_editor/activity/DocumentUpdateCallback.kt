/*
 * Handles the string that a successful document update yields. It logs the success, then logs the
 * view out for a new document, or otherwise finishes with the given end action and that string.
 */
package com.dratavo.signnownew.screen_editor.activity

import com.dratavo.signnownew.screen_editor.activity.DocumentEditor.EndAction
import common.logging.base.analytics.logger.AnalyticsLogger

private class DocumentUpdateCallback(private val presenter: EditorPresenter<*>, private val endAction: EndAction) :
    ((String) -> Unit) {
    override fun invoke(p: String) {
        onDocumentUpdated(p)
    }

    private fun onDocumentUpdated(it: String) {
        AnalyticsLogger.log(presenter.tag, "update document success ")
        // The string is used only on the non-new path.
        if (presenter.isNewDocument) {
            presenter.view?.logout()
        } else {
            presenter.finishWithDocument(endAction, it)
        }
    }

}
