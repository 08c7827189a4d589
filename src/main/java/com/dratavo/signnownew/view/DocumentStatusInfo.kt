package com.dratavo.signnownew.view

/** Statuses a document list row shows under the document name. */
object DocumentStatusInfo {

    data class DocumentHeaderInfo(
            val status: String?,
            val paymentStatus: String?,
            val uploadStatus: String?
    )
}
