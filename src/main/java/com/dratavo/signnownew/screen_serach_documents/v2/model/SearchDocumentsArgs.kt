package com.dratavo.signnownew.screen_serach_documents.v2.model

import java.io.Serializable

/**
 * What the search screen searches in: the id of the folder it was opened from.
 */
data class SearchDocumentsArgs(val searchContext: String) : Serializable
