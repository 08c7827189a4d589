/*
 * Writes the id of each DocumentLocal it receives into a shared Ref.ObjectRef, so the code holding
 * that ref can read it afterwards.
 */
package com.dratavo.signnownew.screen_editor.activity

import com.dratavo.signnownew.data.entity.DocumentLocal
import kotlin.jvm.internal.Ref

private class DocumentIdCapture(private val documentId: Ref.ObjectRef<String?>) :
    ((DocumentLocal) -> Unit) {
    override fun invoke(doc: DocumentLocal) {
        captureDocumentId(doc)
    }

    /**
     * Each call overwrites the previous value.
     */
    private fun captureDocumentId(doc: DocumentLocal) {
        documentId.element = doc.id
    }

}
