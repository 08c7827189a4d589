/*
 * Values shown in the document header: name, preview URI, an already formatted update time and
 * statuses, all nullable.
 */
package com.dratavo.signnownew.screen_doc_info.logic.model.header

import com.dratavo.signnownew.view.DocumentHeaderView.DocumentHeaderInfo

data class HeaderData(
    val documentName: String?,
    val previewUri: String?,
    val displayedUpdateTimestamp: String?,
    val statuses: DocumentHeaderInfo?
)
