package com.dratavo.signnownew.view

/** Statuses shown in the header of the document info screen. */
object DocumentHeaderView {

    data class DocumentHeaderInfo(
            val status: String?,
            val paymentStatus: String?,
            val uploadStatus: String?
    )
}
