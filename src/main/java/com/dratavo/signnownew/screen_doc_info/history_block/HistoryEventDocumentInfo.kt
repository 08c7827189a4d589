/*
 * One history event: a timestamp plus optional content and producer email.
 */
package com.dratavo.signnownew.screen_doc_info.history_block

data class HistoryEventDocumentInfo(
    val eventTimeStamp: Long,
    val eventContent: String?,
    val emailEventProducer: String?
)
