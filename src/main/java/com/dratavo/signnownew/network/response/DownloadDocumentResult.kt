package com.dratavo.signnownew.network.response

import com.google.gson.annotations.SerializedName

/** What downloading a document's file gave: the HTTP call, the file written, the HTTP code. */
data class DownloadDocumentResult(
    val successful: Boolean,
    val downloaded: Boolean,
    val errorCode: Int,
    val documentId: String
) {
    enum class ErrorCode(val code: Int) {
        BAD_REQUEST(400)
    }
}
