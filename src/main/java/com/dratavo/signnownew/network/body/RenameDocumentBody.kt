/*
 * Gson body carrying the new document_name for a document rename.
 */
package com.dratavo.signnownew.network.body

import com.google.gson.annotations.SerializedName

data class RenameDocumentBody(@SerializedName("document_name") val documentName: String)
