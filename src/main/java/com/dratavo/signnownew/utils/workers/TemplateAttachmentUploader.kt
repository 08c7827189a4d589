/*
 * Loads the stored tools for a template, rebuilds them as a ToolRegistry, uploads their
 * attachments against a new document and ends with Unit.
 */
package com.dratavo.signnownew.utils.workers

import com.dratavo.signnownew.data.entity.UserLocal
import com.dratavo.signnownew.network.response.Document
import io.reactivex.Observable

class TemplateAttachmentUploader(
        val updater: DocumentUpdater
) : (UserLocal, String, String, Document) -> Observable<Unit> {

    override fun invoke(local: UserLocal, templateId: String, folderId: String, newDoc: Document): Observable<Unit> {

        // ToolsLoader and DocumentAttachmentUploader reach the DocumentUpdater through this
        // object's updater.
        return updater.loadLocalTools(local.userId, templateId, folderId)
                .map(ToolsLoader(this))
                .flatMap(DocumentAttachmentUploader(this, newDoc, folderId, local, templateId))
                .map(TickConsumer)
    }
}
