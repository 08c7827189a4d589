/*
 * flatMap step that uploads template attachments for a newly created Document and then emits that
 * same Document again.
 */
package com.dratavo.signnownew.utils.workers

import com.dratavo.signnownew.data.entity.UserLocal
import com.dratavo.signnownew.network.response.Document
import io.reactivex.Observable
import io.reactivex.functions.Function

class NewDocumentUploader(
        private val uploader: TemplateAttachmentUploader,
        private val user: UserLocal,
        private val templateId: String,
        private val folderId: String
) : Function<Document, Observable<Document>> {

    override fun apply(document: Document): Observable<Document> {

        return uploader.invoke(user, templateId, folderId, document)
                .map(DocumentReturner(document))
    }
}
