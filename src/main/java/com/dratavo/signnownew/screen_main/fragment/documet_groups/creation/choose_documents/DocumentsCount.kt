/*
 * Wraps a document count in a value type compared by count.
 */
package com.dratavo.signnownew.screen_main.fragment.documet_groups.creation.choose_documents

data class DocumentsCount(val count: Int)
