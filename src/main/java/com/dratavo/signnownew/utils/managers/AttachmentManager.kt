/*
 * Chains three steps: the server call returns the attachment body, its byte stream is written to
 * the document's attachment folder under the generated name, and the emitted path is wrapped in a
 * File for the viewing intent.
 */
package com.dratavo.signnownew.utils.managers

import android.content.Intent
import com.dratavo.signnownew.network.ApiAuthInterface
import com.dratavo.signnownew.utils.ImportDocumentUtils
import com.dratavo.signnownew.utils.LocalDocumentsCache
import com.dratavo.signnownew.utils.attachment.AttachmentViewDetails
import com.dratavo.signnownew.utils.preppareViewAttachmentWithoutSNApp
import io.reactivex.Observable
import org.koin.core.KoinComponent
import org.koin.core.inject
import java.io.File

/**
 * Downloads a document's attachment into that document's attachment folder of the cache and gives
 * the intent that opens it in another app.
 */
class AttachmentManager : KoinComponent {

    private val api: ApiAuthInterface by inject()
    private val importDocumentUtils: ImportDocumentUtils by inject()
    private val localDocumentsCache: LocalDocumentsCache by inject()

    /**
     * attachmentId is unwrapped when this method is called, so a null one throws right away
     * instead of reaching the observer; a null generatedFileName fails inside flatMap and arrives
     * as onError.
     */
    fun prepareAttachment(attachment: AttachmentViewDetails, documentId: String): Observable<Intent> =
        api.getInnerAttachment(documentId, attachment.attachmentId!!)
            .flatMap {
                importDocumentUtils.downloadToFileFromInputStream(
                    it.byteStream(),
                    attachment.generatedFileName!!,
                    localDocumentsCache.getInnerAttachment(documentId)
                )
            }
            .map { preppareViewAttachmentWithoutSNApp(File(it)) }
}
