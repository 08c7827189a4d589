/*
 * flatMap step that passes a ToolRegistry to the uploader's DocumentUpdater, which uploads the
 * registry's attachments against a newly created document.
 */
package com.dratavo.signnownew.utils.workers

import com.dratavo.signnownew.data.entity.UserLocal
import com.dratavo.signnownew.network.response.Document
import com.dratavo.signnownew.screen_editor.ToolRegistry
import io.reactivex.Observable
import io.reactivex.functions.Function

class DocumentAttachmentUploader(
        private val uploader: TemplateAttachmentUploader,
        private val newDoc: Document,
        private val folderId: String,
        private val local: UserLocal,
        private val templateId: String
) : Function<ToolRegistry, Observable<ToolRegistry>> {

    override fun apply(toolRegistry: ToolRegistry): Observable<ToolRegistry> {

        // Only the new document's id and the user's id come from the captured objects, while the
        // folder and template ids pass through as given.
        return uploader.updater.uploadAttachments(toolRegistry, newDoc.id, folderId, local.userId, templateId)
    }
}
