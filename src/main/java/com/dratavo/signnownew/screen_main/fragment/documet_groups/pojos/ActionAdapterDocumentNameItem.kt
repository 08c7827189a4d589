/*
 * Adapter row carrying only a document name, used as a heading entry.
 */
package com.dratavo.signnownew.screen_main.fragment.documet_groups.pojos

data class ActionAdapterDocumentNameItem(
    val documentName: String?
) : AdapterItem(documentName)
